/*
 * Video ad callbacks. Load results carry no block id, while the other callbacks do, and dismissal
 * adds a rewarded flag.
 */
package com.valretix;

/**
 * The listener through which the video strategy reports to a video ad.
 */
public interface ValretixVideoAd {

    interface AdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String msg);

        void onAdDisplayed(String blockId);

        void onAdClicked(String blockId);

        void onAdDismissed(String blockId, boolean rewarded);

        void onAdError(String blockId, int code, String msg);
    }
}
