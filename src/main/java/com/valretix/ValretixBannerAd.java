/*
 * Groups the banner callbacks: load results, plus display, click, close and error. Every callback
 * is keyed by block id, and errors carry a code and a message.
 */
package com.valretix;

/**
 * The listeners through which the banner strategy reports to a banner ad.
 */
public interface ValretixBannerAd {

    interface AdInteractionListener {
        void onAdClicked(String blockId);

        void onAdClose(String blockId);

        void onAdDisplay(String blockId);

        void onAdError(String blockId, int code, String msg);
    }

    interface AdLoadListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String msg);
    }
}
