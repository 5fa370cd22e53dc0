/*
 * Shows the interstitial on the UI thread when the SDK reports it ready. Otherwise it marks the ad
 * as failed and passes a show error to the listener.
 */
package com.valretix.room_uniplay.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;

class InterstitialShowTask implements Runnable {

    final UniplayInterstitial interstitial;
    final Activity activity;

    InterstitialShowTask(UniplayInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (interstitial.mInterstitialAd != null && interstitial.mInterstitialAd.isInterstitialAdReady()) {
            // The status stays 2 (loaded) until the SDK's show callback sets 3.
            interstitial.statusCode = 2;
            interstitial.mInterstitialAd.showInterstitialAd(activity);
            interstitial.reportEvent("14");
        } else {
            // This branch is also taken when no load ever created the ad.
            interstitial.statusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.SHOW_ERROR,
                        "uniplay is not ready but call show()");
            }
        }
    }
}
