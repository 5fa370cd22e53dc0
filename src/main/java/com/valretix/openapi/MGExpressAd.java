/*
 * Load results come through ExpressAdLoadCallback as a list, or as an int code with a message.
 * Each rendered ad then reports through its own ExpressAdInteractCallback.
 */
package com.valretix.openapi;

import com.valretix.ads.api.ExpressNativeAdData;

import java.util.List;

/**
 * An express template ad: load() gives the ads, which the host renders and shows
 * (ExpressNativeAdData).
 */
public interface MGExpressAd {

    void load();

    interface ExpressAdLoadCallback {
        void onLoaded(List<ExpressNativeAdData> list);

        void onLoadFailed(int code, String msg);
    }

    /** What happens to one template ad. */
    interface ExpressAdInteractCallback {
        void onRender();

        /**
         * Render failure is reported per ad, separately from load failure.
         */
        void onRenderFailed(int code, String msg);

        void onShow();

        void onClick();

        void onClose();
    }
}
