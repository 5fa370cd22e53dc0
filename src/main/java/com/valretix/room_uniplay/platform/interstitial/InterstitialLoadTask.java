/*
 * Runs a load on the UI thread. It creates the SDK interstitial once, with the stored app key and
 * an InterstitialAdCallback, then requests an ad at most once every 7 seconds.
 */
package com.valretix.room_uniplay.platform.interstitial;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;
import com.uniplay.adsdk.InterstitialAd;

class InterstitialLoadTask implements Runnable {

    final UniplayInterstitial interstitial;
    final Activity activity;

    InterstitialLoadTask(UniplayInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (interstitial.mInterstitialAd == null) {
            interstitial.mInterstitialAd = new InterstitialAd(activity, interstitial.mAppkey);
            interstitial.mInterstitialAd.setInterstitialAdListener(interstitial.new InterstitialAdCallback());
        }
        // timeStamp starts at 0, so the first load passes. After a request at t, a call at t+5000
        // only logs a warning and leaves the status and the listener untouched, and a call at
        // t+7000 loads again.
        long curTime = System.currentTimeMillis();
        long duration = curTime - interstitial.timeStamp;
        if (duration >= 7000L) {
            interstitial.reportEvent("03");
            interstitial.statusCode = 1;
            interstitial.timeStamp = curTime;
            interstitial.mInterstitialAd.loadInterstitialAd();
        } else {
            LogUtil.w(UniplayInterstitial.TAG, "UniPlay must request interval 7 seconds!!!");
        }
    }
}
