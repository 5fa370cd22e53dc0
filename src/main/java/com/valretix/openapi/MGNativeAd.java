/*
 * Load results arrive as a list of NativeData, or as an int code with a message. After binding,
 * each ad reports a show, a click or an error.
 */
package com.valretix.openapi;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.NativeData;

import java.util.List;

/**
 * A self-rendered native ad (NativeV2): load() gives the ads' data, which the host binds to its
 * own views with NativeData.bindAdToView.
 */
public interface MGNativeAd {

    void load();

    interface NativeAdLoadCallback {
        void onLoaded(List<NativeData> list);

        void onLoadFailed(int code, String msg);
    }

    /** What happens to one bound ad. */
    interface NativeAdInteractCallback {
        void onShow();

        void onClick();

        /**
         * Errors after binding come as an AdError object, not as a code and a message.
         */
        void onError(AdError error);
    }
}
