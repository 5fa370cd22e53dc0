/*
 * Runs on the UI thread for each MintegralInterstitial preload. It initialises the Mintegral SDK
 * at most once through a shared flag, creates the handler if there is none yet, and starts a
 * preload whose result arrives in MintegralInterstitialListener.
 */
package com.valretix.room_mobvista.platform.interstitial;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.ValretixAdsConfig;

import java.util.Map;

class MintegralPreloadTask implements Runnable {

    final MintegralInterstitial interstitial;
    final String appKey;
    final String blockId;
    final Activity activity;

    MintegralPreloadTask(MintegralInterstitial interstitial, String appKey, String blockId, Activity activity) {
        this.interstitial = interstitial;
        this.appKey = appKey;
        this.blockId = blockId;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!ValretixAdsConfig.mintegralStatus){
            // The flag is set before init and is shared with MintegralVideoPreloadTask, so
            // whichever preload runs first does the single SDK initialisation.
            ValretixAdsConfig.mintegralStatus = true;
            MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> preloadMap = mIntegralSDK.getMTGConfigurationMap(appKey, blockId);
            mIntegralSDK.init(preloadMap, activity.getApplication());
        }

        if (interstitial.mInterstitialHandler == null) {
            interstitial.intiAd(activity);
        }
        // Called on every run, including when the handler already existed.
        interstitial.mInterstitialHandler.preload();
    }
}
