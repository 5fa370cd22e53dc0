/*
 * Receives the Mintegral handler's interstitial callbacks for one MintegralInterstitial and writes
 * their results back into that object's fields. Load success sets statusCode to 2, show success
 * sets it to 3, and a load or show failure sets it to 4. Successes, clicks and closes also report
 * an event. Each callback forwards to the stored listener only when it is non-null, tagged with
 * the current mOurBlockId.
 */
package com.valretix.room_mobvista.platform.interstitial;

import com.mintegral.msdk.out.InterstitialListener;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class MintegralInterstitialListener implements InterstitialListener {

    /**
     * Fields are read at callback time, so callbacks see whatever listener and block id the latest
     * preload or show stored.
     */
    final MintegralInterstitial interstitial;

    MintegralInterstitialListener(MintegralInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    /**
     * Click callback
     */
    @Override
    public void onInterstitialAdClick() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialAdClick");
        interstitial.reportEvent("06");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClick(interstitial.mOurBlockId);
        }
    }

    /**
     * Ad closes callback.
     */
    @Override
    public void onInterstitialClosed() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialClosed");
        interstitial.reportEvent("07");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClose(interstitial.mOurBlockId);
        }
    }

    /**
     * Reports no event, unlike the success path; statusCode 4 makes a later show fail in
     * MintegralShowTask.
     */
    @Override
    public void onInterstitialLoadFail(String errorMsg) {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialLoadFail: " + errorMsg);
        interstitial.statusCode = 4;
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, errorMsg);
        }
    }

    /**
     * Ad loads successfully callback.
     */
    @Override
    public void onInterstitialLoadSuccess() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialLoadSuccess");
        // Setting 2 here is what allows MintegralShowTask to call show on the handler.
        interstitial.statusCode = 2;
        interstitial.reportEvent("04");
        if (interstitial.mListener != null) {
            interstitial.mListener.onCacheReady(interstitial.mOurBlockId);
        }
    }

    @Override
    public void onInterstitialShowFail(String errorMsg) {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialShowFail: " + errorMsg);
        interstitial.statusCode = 4;
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, errorMsg);
        }
    }

    /**
     * Ad shows
     */
    @Override
    public void onInterstitialShowSuccess() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialShowSuccess");
        interstitial.statusCode = 3;
        interstitial.reportEvent("05");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdShow(interstitial.mOurBlockId, MintegralInterstitial.NAME);
        }
    }
}
