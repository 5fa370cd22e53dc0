/*
 * Relays a shown interaction interstitial's click, dismiss and show events to the
 * ToutiaoInterstitial, which it reaches through the load listener that created it. It reports
 * events 06, 07 and 05 and calls the matching mListener method when one is set.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.common.utils.LogUtil;

class ToutiaoInteractionEventListener implements TTInteractionAd.AdInteractionListener {

    final ToutiaoInteractionAdLoadListener listener;

    ToutiaoInteractionEventListener(ToutiaoInteractionAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onAdClicked");
        listener.interstitial.reportEvent("06");
        if (listener.interstitial.mListener != null) {
            listener.interstitial.mListener.onAdClick(listener.interstitial.mOurBlockId);
        }
    }

    @Override
    public void onAdDismiss() {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onAdDismiss");
        listener.interstitial.reportEvent("07");
        if (listener.interstitial.mListener != null) {
            listener.interstitial.mListener.onAdClose(listener.interstitial.mOurBlockId);
        }
    }

    @Override
    public void onAdShow() {
        LogUtil.d("ValretixAds_ToutiaoInterstitial", "onAdShow");
        // Only the show callback changes the status, to 3; click and dismiss leave it as it was.
        listener.interstitial.statusCode = 3;
        listener.interstitial.reportEvent("05");
        if (listener.interstitial.mListener != null) {
            // The platform name passed to onAdShow is the fixed string Toutiao.
            listener.interstitial.mListener.onAdShow(listener.interstitial.mOurBlockId, "Toutiao");
        }
    }
}
