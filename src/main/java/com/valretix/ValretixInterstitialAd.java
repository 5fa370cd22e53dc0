/*
 * Groups the interstitial callbacks; load results carry the block id, while display, click,
 * dismiss and error do not.
 */
package com.valretix;

/**
 * The listeners through which the interstitial strategy reports to an interstitial ad.
 */
public interface ValretixInterstitialAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdDisplayed();

        void onAdError(int code, String msg);
    }

    interface AdLoadListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String msg);
    }
}
