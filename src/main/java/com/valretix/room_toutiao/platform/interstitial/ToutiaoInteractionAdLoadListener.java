/*
 * Handles the load result for a classic interaction interstitial on a ToutiaoInterstitial. Errors
 * set status 4 and report INTERNAL_ERROR with the SDK code and message. A delivered ad sets status
 * 2, reports event 04 and signals onCacheReady. The ad is then stored and given a
 * ToutiaoInteractionEventListener, which reaches the interstitial back through this listener's
 * interstitial field.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class ToutiaoInteractionAdLoadListener implements TTAdNative.InteractionAdListener {

    final ToutiaoInterstitial interstitial;

    ToutiaoInteractionAdLoadListener(ToutiaoInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onError(int code, String message) {
        // Code 40018 gets an extra error log whose text names a package-name mismatch. Every error
        // code still falls through to the failure path below.
        if (code == 40018) {
            Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
        }
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onError:" + code + "   " + message);
        interstitial.statusCode = 4;
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + code + "   message:" + message);
        }
    }

    @Override
    public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onInteractionAdLoad");
        // A null ad is ignored with no status change and no callback, so the caller sees neither
        // success nor failure.
        if (ttInteractionAd != null) {
            interstitial.statusCode = 2;
            interstitial.reportEvent("04");
            if (interstitial.mListener != null) {
                interstitial.mListener.onCacheReady(interstitial.mOurBlockId);
            }
            // The ad is stored and wired to its event listener only after onCacheReady returns.
            // Code running inside that callback does not yet see it in mTTInteractionAd.
            interstitial.mTTInteractionAd = ttInteractionAd;
            interstitial.mTTInteractionAd.setAdInteractionListener(new ToutiaoInteractionEventListener(this));
        }
    }

}
