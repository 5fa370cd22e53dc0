/*
 * Receives interstitial event callbacks and passes them to the owning Toutiao_YSInterstitial. On
 * failure it sets the owner's status to 4 and reports through callbackFailed. On close it resets
 * isFirstShow, reports event "07" and tells mListener. Cache, show and click events are ignored.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;

class InterstitialEventForwarder implements InterstitialAdEventListener {

    final Toutiao_YSInterstitial interstitial;

    InterstitialEventForwarder(Toutiao_YSInterstitial toutiao_ysInterstitial) {
        this.interstitial = toutiao_ysInterstitial;
    }

    @Override
    public void onAdFailed(String mOurBlockId, ValretixAdsError errorCode, String errorMsg) {
        LogUtil.w(Toutiao_YSInterstitial.TAG, "onAdFailed " + errorCode + " " + errorMsg);
        // The status is set before callbackFailed runs, so the owner already holds 4 when the
        // failure is reported.
        interstitial.mStatusCode = 4;
        interstitial.callbackFailed(interstitial.mListener, mOurBlockId, errorCode, errorMsg);
    }

    @Override
    public void onCacheReady(String mOurBlockId) {

    }

    @Override
    public void onAdShow(String mOurBlockId, String price) {

    }

    @Override
    public void onAdClick(String mOurBlockId) {

    }

    @Override
    public void onAdClose(String mOurBlockId) {
        LogUtil.i(Toutiao_YSInterstitial.TAG, "onAdClose");
        interstitial.isFirstShow = true;
        interstitial.reportEvent("07");
        // mListener may be null; the close is then still recorded on the owner through isFirstShow
        // and the "07" report, only not forwarded.
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClose(mOurBlockId);
        }
    }
}
