/*
 * Copies flashImage's measured width and height into the DialogAdvertActivity's bean, if present,
 * and logs them. Measured sizes stay 0 until layout.
 */
package com.calsator.libs.ui.activity;

import com.calsator.libs.util.Logger;

class ViewSizeRunnable implements Runnable {
    final DialogAdvertActivity activity;

    ViewSizeRunnable(DialogAdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bean != null) {
            activity.bean.view_width = activity.flashImage.getMeasuredWidth();
            activity.bean.view_height = activity.flashImage.getMeasuredHeight();
            Logger.debug("debug", "插屏广告:width=" + activity.bean.view_width + ";height=" + activity.bean.view_height);
        }
    }
}
