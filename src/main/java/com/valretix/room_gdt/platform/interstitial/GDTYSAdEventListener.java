/*
 * Relays show, click, close and failure events from the native interstitial renderer to one
 * GDT_YSInterstitial and then on to its outer listener. Each event updates the interstitial's
 * status code or sends an event report. Show and click also forward exposure or the click to the
 * loaded native ad data, using the activity's root content view. Cache-ready notices are ignored
 * here because the interstitial raises them itself once both downloads finish.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;

class GDTYSAdEventListener implements InterstitialAdEventListener {

    final GDT_YSInterstitial interstitial;
    final Activity activity;

    GDTYSAdEventListener(GDT_YSInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void onCacheReady(String s) {

    }

    @Override
    public void onAdShow(String thirdAdPlatform, String ourBlockId) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onAdShow");

        interstitial.reportEvent("05");
        if (interstitial.nativeADDataRef != null) {
            interstitial.nativeADDataRef.onExposured(activity.findViewById(android.R.id.content));
        }
        // Clearing both readiness flags means a later preload must finish both the template and
        // the material download again before onCacheReady fires.
        interstitial.ad = false;
        interstitial.html = false;

        if (interstitial.mListener != null) {
            interstitial.mListener.onAdShow(thirdAdPlatform, ourBlockId);
        }
    }

    @Override
    public void onAdClick(String thirdAdPlatform) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onAdClick");

        if (interstitial.nativeADDataRef != null) {
            interstitial.nativeADDataRef.onClicked(activity.findViewById(android.R.id.content));
        }
        interstitial.reportEvent("06");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClick(thirdAdPlatform);
        }
    }

    @Override
    public void onAdClose(String thirdAdPlatform) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onAdClose");

        // Status 3 is outside the loading and ready values 1 and 2 that preload checks, so the
        // next preload requests a new ad.
        interstitial.mStatusCode = 3;
        interstitial.reportEvent("07");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClose(thirdAdPlatform);
        }
    }

    @Override
    public void onAdFailed(String thirdAdPlatform, ValretixAdsError error, String desc) {
        interstitial.mStatusCode = 4;
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(thirdAdPlatform, error, desc);
        }
    }
}
