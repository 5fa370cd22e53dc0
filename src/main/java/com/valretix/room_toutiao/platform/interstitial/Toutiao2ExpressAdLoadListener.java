/*
 * Receives the result of an express interstitial load request and moves it into the owning
 * Toutiao2Interstitial. A load error or an empty result list sets its statusCode to 4 and reports
 * onAdFailed. A non-empty list keeps the first ad, attaches interaction callbacks through
 * bindAdListener, stamps startTime and starts rendering. Readiness is not reported here; it
 * depends on how the render turns out.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

import java.util.List;

class Toutiao2ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

    final Toutiao2Interstitial interstitial;

    Toutiao2ExpressAdLoadListener(Toutiao2Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onError(int code, String message) {
        // Error 40018 gets an extra error-level log under a shared tag, which per its message
        // means a package-name mismatch. The generic failure path below still runs for this code
        // too.
        if (code == 40018) {
            Log.e("tag_valretix", "Toutiao2.0: The package names do not match." + message);
        }
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onError:" + code + "   " + message);
        interstitial.statusCode = 4;
        if (interstitial.mListener != null) {
            // The SDK's own code and message are passed on inside the text, while the error type
            // is INTERNAL_ERROR.
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + code + "   message:" + message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        //从ad中获取广告返回ad实例
        if (ads == null || ads.size() == 0) {
            interstitial.statusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Ad load method is invoked, but ad data list is empty.");
            }
            return;
        }
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onInteractionAdLoad");
        // Only the first ad in the list is used; any further ads are ignored.
        interstitial.mTTInteractionAd = ads.get(0);
        interstitial.bindAdListener(interstitial.mTTInteractionAd);
        // startTime is set before render() so that the render callbacks can log how long rendering
        // took.
        interstitial.startTime = System.currentTimeMillis();
        interstitial.mTTInteractionAd.render();
    }
}
