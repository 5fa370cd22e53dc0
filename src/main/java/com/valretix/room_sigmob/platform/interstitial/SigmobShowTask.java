/*
 * Runs on the UI thread to play a loaded interstitial, or to report a show failure when no ad is
 * ready.
 */
package com.valretix.room_sigmob.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class SigmobShowTask implements Runnable {
    final SigmobInterstitial interstitial;
    final String adSlot;
    final Activity activity;

    SigmobShowTask(SigmobInterstitial interstitial, String adSlot, Activity activity) {
        this.interstitial = interstitial;
        this.adSlot = adSlot;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Readiness comes from the SDK for the slot passed to show, not from mStatusCode. A null
        // ad object means preload never reached SigmobLoadTask.
        if (null != interstitial.mWindFullScreenVideoAd && interstitial.mWindFullScreenVideoAd.isReady(adSlot)) {
            interstitial.reportEvent("14");
            interstitial.mWindFullScreenVideoAd.show(activity, interstitial.mAdRequest);
        } else {
            // Sets status 4 and reports SHOW_ERROR through the listener. No exception is thrown,
            // so the catch in SigmobInterstitial.show is not involved.
            LogUtil.e("ValretixAds_SigmobInterstitial", "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            interstitial.mStatusCode = 4;
            if (null != interstitial.mListener) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.SHOW_ERROR, "The AD nor in place");
            }
        }
    }
}
