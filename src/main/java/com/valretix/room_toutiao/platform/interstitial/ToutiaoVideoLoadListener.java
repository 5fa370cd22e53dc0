/*
 * Handles the full-screen video load for a ToutiaoVideoInterstitial in two stages.
 * onFullScreenVideoAdLoad stores the ad object, and onFullScreenVideoCached marks it ready with
 * status 2, event 04 and onCacheReady. Errors set mStatus to 4 and report INTERNAL_ERROR with a
 * fixed message; the SDK code and message go only to the log.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class ToutiaoVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    final ToutiaoVideoInterstitial interstitial;

    ToutiaoVideoLoadListener(ToutiaoVideoInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.w(ToutiaoVideoInterstitial.TAG, "onError : code=" + code + ", msg=" + msg);
        // Code 40018 also gets an error log naming a package-name mismatch before the common
        // failure handling.
        if (code == 40018) {
            Log.e("tag_valretix", "Toutiao: The package names do not match." + msg);
        }
        interstitial.mStatus = 4;
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Load Failed");
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        LogUtil.i(ToutiaoVideoInterstitial.TAG, "onFullScreenVideoAdLoad");
        // Storing the ad does not change the status or notify the listener; readiness waits for
        // the cached callback.
        interstitial.mTTFullScreenVideoAd = ttFullScreenVideoAd;
    }

    @Override
    public void onFullScreenVideoCached() {
        LogUtil.d(ToutiaoVideoInterstitial.TAG, "onFullScreenVideoCached");
        interstitial.mStatus = 2;
        interstitial.reportEvent("04");
        if (interstitial.mListener != null) {
            interstitial.mListener.onCacheReady(interstitial.mOurBlockId);
        }
    }
}
