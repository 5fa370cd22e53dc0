/*
 * Copies the own-media view's measured width and height into its flashBean's view size fields and
 * logs them. Nothing happens when flashBean is null.
 */
package com.calsator.libs.widget;

import com.calsator.libs.util.Logger;

class OwnMediaSizeUpdater implements Runnable {
    final MediaAdViewOwn ownView;

    OwnMediaSizeUpdater(MediaAdViewOwn ownView) {
        this.ownView = ownView;
    }

    @Override
    public void run() {
        if (ownView.flashBean != null) {
            ownView.flashBean.view_width = ownView.getMeasuredWidth();
            ownView.flashBean.view_height = ownView.getMeasuredHeight();
            Logger.log("lwl", "信息流广告:width=" + ownView.flashBean.view_width + ";height=" + ownView.flashBean.view_height);
        }
    }
}
