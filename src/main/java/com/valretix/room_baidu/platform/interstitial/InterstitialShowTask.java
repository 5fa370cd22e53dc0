/*
 * Shows the adapter's interstitial on the given activity when the SDK reports it ready.
 */
package com.valretix.room_baidu.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class InterstitialShowTask implements Runnable {

    final BaiduInterstitial interstitial;
    final Activity activity;

    InterstitialShowTask(BaiduInterstitial bi, Activity activity) {
        interstitial = bi;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null ad means no load task has run yet; either that or a not-ready ad fails with
        // SHOW_ERROR and sets status 4 through callbackFailed.
        if (interstitial.mInterstitialAd != null && interstitial.mInterstitialAd.isAdReady()) {
            interstitial.mInterstitialAd.showAd(activity);
        } else {
            LogUtil.w(BaiduInterstitial.TAG, "No ready but call show()");
            interstitial.callbackFailed(interstitial.mEventListener, interstitial.mOurBlockId,
                    ValretixAdsError.SHOW_ERROR, "No ready but call show()");
        }
    }
}
