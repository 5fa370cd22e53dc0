/*
 * Relays the SDK splash callbacks for GDTSplash: each event is logged, and most also report an
 * event code through gdtSplash.reportEvent and notify the outward SplashAdListener when one is
 * set. Loading sets the status to 2 before readiness is signalled. Presentation makes the skip
 * view visible again. A no-fill result goes to the adapter's failure path with code 10001.
 */
package com.valretix.room_gdt.platform.splash;

import android.util.Log;
import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class GDTSplashAdListener implements SplashADListener {
    final GDTSplash gdtSplash;

    GDTSplashAdListener(GDTSplash gdtSplash) {
        this.gdtSplash = gdtSplash;
    }

    @Override
    public void onADClicked() {
        LogUtil.d("ValretixAds_GDTSplash", "onADClicked");
        gdtSplash.reportEvent("06");
        if (gdtSplash.mSplashAdListener != null) {
            gdtSplash.mSplashAdListener.onAdsClick(gdtSplash.mOurBlockId);
        }
    }

    @Override
    public void onADDismissed() {
        LogUtil.d("ValretixAds_GDTSplash", "onADDismissed");
        gdtSplash.reportEvent("07");
        if (gdtSplash.mSplashAdListener != null) {
            // Close way 0 marks a dismissal raised by the SDK; elsewhere in the package, 1 is used
            // for a user skip and 2 for a show that could not happen.
            gdtSplash.mSplashAdListener.onAdsDismissed(gdtSplash.mOurBlockId, 0);
        }
    }

    @Override
    public void onADExposure() {
        LogUtil.d("ValretixAds_GDTSplash", "GDT splash ad on exposure.");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.d("ValretixAds_GDTSplash", "onADLoaded: " + expireTimestamp);
        // The status is set before the listener is told, so a listener that queries state inside
        // onAdsReady already sees 2.
        gdtSplash.mStatusCode = 2;
        gdtSplash.reportEvent("04");
        if (gdtSplash.mSplashAdListener != null) {
            gdtSplash.mSplashAdListener.onAdsReady(gdtSplash.mOurBlockId);
        }
    }

    @Override
    public void onADPresent() {
        LogUtil.d("ValretixAds_GDTSplash", "onADPresent");
        gdtSplash.reportEvent("05");

        // 曝光的时候重新显示倒计时
        if (gdtSplash.mSkipView != null) {
            gdtSplash.mSkipView.setVisibility(View.VISIBLE);
        }

        if (gdtSplash.mSplashAdListener != null) {
            gdtSplash.mSplashAdListener.onAdsPresent(gdtSplash.mOurBlockId);
        }
    }

    @Override
    public void onADTick(long leftTime) {
        LogUtil.v("ValretixAds_GDTSplash", "onADTick: " + leftTime);
        if (gdtSplash.mSplashAdListener != null) {
            gdtSplash.mSplashAdListener.onTick(leftTime);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.d("ValretixAds_GDTSplash", "onNoAD: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
        gdtSplash.callbackFailed(gdtSplash.mOurBlockId, 10001, "GDT, onNoAd errorMsg-->" + adError.getErrorMsg());
    }
}
