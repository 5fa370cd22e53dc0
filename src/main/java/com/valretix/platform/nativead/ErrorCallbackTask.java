/*
 * Packages a host error callback and its AdError as a Runnable so it can be queued. The error is
 * fixed at construction, and with a null callback run does nothing.
 */
package com.valretix.platform.nativead;

import com.valretix.ads.api.AdError;
import com.valretix.openapi.MGNativeAd;

/**
 * Calls the host's onError(error) of a native ad, when there is a callback.
 */
class ErrorCallbackTask implements Runnable {

    private final MGNativeAd.NativeAdInteractCallback callback;
    private final AdError error;

    ErrorCallbackTask(MGNativeAd.NativeAdInteractCallback callback, AdError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
