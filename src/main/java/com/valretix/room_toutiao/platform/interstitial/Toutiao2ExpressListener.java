/*
 * Forwards an express interstitial's render and interaction callbacks to the owning
 * Toutiao2Interstitial. Each callback updates its shared statusCode where needed, reports a
 * numbered event through reportEvent, and is relayed to mListener when one is set. Rendering ends
 * either in onRenderSuccess (status 2, event 04, onCacheReady) or in onRenderFail (status 4,
 * onAdFailed). Both log the time since the startTime stamped by the load listener. A show sets
 * status 3, while click and dismiss report events without touching the status.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class Toutiao2ExpressListener implements TTNativeExpressAd.AdInteractionListener {

    final Toutiao2Interstitial interstitial;

    Toutiao2ExpressListener(Toutiao2Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onAdClicked");
        interstitial.reportEvent("06");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClick(interstitial.mOurBlockId);
        }
    }

    @Override
    public void onAdDismiss() {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onAdDismiss");
        interstitial.reportEvent("07");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClose(interstitial.mOurBlockId);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onAdShow");
        interstitial.statusCode = 3;
        interstitial.reportEvent("05");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdShow(interstitial.mOurBlockId, "Toutiao");
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Elapsed time is the current time minus startTime. For example, a render started at 1000
        // ms that fails at 1350 ms logs 350.
        LogUtil.w("ValretixAds_Toutiao2Interstitial", "render fail:" + (System.currentTimeMillis() - interstitial.startTime));
        interstitial.statusCode = 4;
        if (interstitial.mListener != null) {
            // The SDK's msg and code are not passed on; the listener only gets a fixed text.
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Ad render failed.");
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "render suc:" + (System.currentTimeMillis() - interstitial.startTime) + ", width=" + width + ", height=" + height);
        // The cache-ready callback is tied to a successful render rather than to the load
        // callback, so the width and height logged above are the rendered size.
        interstitial.statusCode = 2;
        interstitial.reportEvent("04");
        if (interstitial.mListener != null) {
            interstitial.mListener.onCacheReady(interstitial.mOurBlockId);
        }
    }
}
