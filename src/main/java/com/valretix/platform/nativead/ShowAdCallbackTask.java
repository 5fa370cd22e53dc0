/*
 * Packages a host show callback as a Runnable so it can be queued; with a null callback, run does
 * nothing.
 */
package com.valretix.platform.nativead;

import com.valretix.openapi.MGNativeAd;

/**
 * Calls the host's onShow() of a bound native ad, when there is a callback.
 */
class ShowAdCallbackTask implements Runnable {

    private final MGNativeAd.NativeAdInteractCallback callback;

    ShowAdCallbackTask(MGNativeAd.NativeAdInteractCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onShow();
        }
    }
}
