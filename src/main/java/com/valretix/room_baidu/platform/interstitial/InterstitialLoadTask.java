/*
 * Starts an interstitial load on the UI thread: initialises the Baidu SDK with the activity and
 * app key, then creates a new ad for the adapter's third-party block id.
 */
package com.valretix.room_baidu.platform.interstitial;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

class InterstitialLoadTask implements Runnable {

    final BaiduInterstitial interstitial;
    final Activity activity;
    final String appKey;

    InterstitialLoadTask(BaiduInterstitial baiduInterstitial, Activity hostActivity, String key) {
        interstitial = baiduInterstitial;
        activity = hostActivity;
        appKey = key;
    }

    @Override
    public void run() {
        BaiDuSDKController.getInstance().init(activity, appKey);
        interstitial.mInterstitialAd = new InterstitialAd(activity, interstitial.thirdPartyBlockId);
        // The listener is attached before loadAd so the ready and failure callbacks from this load
        // reach the adapter; each run replaces any earlier ad instance.
        interstitial.mInterstitialAd.setListener(interstitial.new InterstitialListener());
        LogUtil.d(BaiduInterstitial.TAG, "load ad ");
        interstitial.mInterstitialAd.loadAd();
    }
}
