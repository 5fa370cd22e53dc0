/*
 * Picks the image's scale type from the media view's stored measure mode. EXACTLY gives FIT_XY,
 * which stretches to fill; any other mode gives FIT_CENTER, which keeps the aspect ratio.
 */
package com.calsator.libs.widget;

import android.view.View;
import android.widget.ImageView;

class MediaScaleTypeUpdater implements Runnable {
    final MediaAdView mediaView;
    final ImageView imageView;

    MediaScaleTypeUpdater(MediaAdView mediaView, ImageView mediaImageView) {
        this.mediaView = mediaView;
        this.imageView = mediaImageView;
    }

    @Override
    public void run() {
        imageView.setScaleType(mediaView.measureMode == View.MeasureSpec.EXACTLY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
    }
}
