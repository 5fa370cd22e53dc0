/*
 * Reports a missing express ad when run. It logs an error and, if the instance has an
 * interactCallback, delivers the same message as onRenderFailed with code 1003, so callers see it
 * through the ordinary render-failure path.
 */
package com.valretix.room_toutiao.platform.nativead;

import com.valretix.common.utils.LogUtil;

class ExpressNullAdRunnable implements Runnable {

    final ExpressNativeAdInstance instance;

    ExpressNullAdRunnable(ExpressNativeAdInstance instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        final String errorMessage = "[TouTiao] express native ad is null.";
        LogUtil.e("ValretixAds_ExpressTTNativeAdInstance", errorMessage);
        if (instance.interactCallback != null) {
            instance.interactCallback.onRenderFailed(1003, errorMessage);
        }
    }
}
