/*
 * Copies the media view's measured width and height into its flashBean's view size fields and logs
 * both values. Nothing happens when flashBean is null, and the sizes are only meaningful after a
 * measure pass.
 */
package com.calsator.libs.widget;

import com.calsator.libs.util.Logger;

class MediaSizeUpdater implements Runnable {
    final MediaAdView mediaView;

    MediaSizeUpdater(MediaAdView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void run() {
        if (mediaView.flashBean != null) {
            mediaView.flashBean.view_width = mediaView.getMeasuredWidth();
            mediaView.flashBean.view_height = mediaView.getMeasuredHeight();
            Logger.log("lwl", "信息流广告:width=" + mediaView.flashBean.view_width + ";height=" + mediaView.flashBean.view_height);
        }
    }
}
