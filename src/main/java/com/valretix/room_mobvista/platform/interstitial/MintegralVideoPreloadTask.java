/*
 * Runs on the UI thread for each MintegralVideoInterstitial preload. It initialises the Mintegral
 * SDK at most once through the flag shared with MintegralPreloadTask, builds the video handler and
 * its listener on the first run, and starts a load only when none is pending.
 */
package com.valretix.room_mobvista.platform.interstitial;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.ValretixAdsConfig;

import java.util.Map;

class MintegralVideoPreloadTask implements Runnable {

    final MintegralVideoInterstitial interstitial;
    final String appKey;
    final String blockId;
    final Activity activity;
    final String unitId;
    MintegralVideoPreloadTask(MintegralVideoInterstitial interstitial, String appKey, String blockId, Activity activity,String unitId) {
        this.interstitial = interstitial;
        this.appKey = appKey;
        this.blockId = blockId;
        this.activity = activity;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        if (!ValretixAdsConfig.mintegralStatus){
            ValretixAdsConfig.mintegralStatus = true;
            MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> preloadMap = mIntegralSDK.getMTGConfigurationMap(appKey, blockId);
            mIntegralSDK.init(preloadMap, activity.getApplication());
        }

        if (interstitial.mInterstitialVideoHandler == null) {
            // Built once per MintegralVideoInterstitial, so later preloads keep the first unitId;
            // the listener is created through the outer instance so it shares that object's
            // fields.
            interstitial.mInterstitialVideoHandler = new MTGInterstitialVideoHandler(activity, unitId);
            interstitial.mInterstitialVideoHandler.setRewardVideoListener(interstitial.new VideoAdListener());
        }
        // Check and set both happen on the UI thread; VideoAdListener clears the flag on load
        // success or failure, so a later preload can start a new load.
        if (!interstitial.isLoading){
            interstitial.isLoading = true;
            interstitial.mInterstitialVideoHandler.load();
        }
    }
}
