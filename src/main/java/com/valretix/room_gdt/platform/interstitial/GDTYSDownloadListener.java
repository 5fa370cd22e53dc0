/*
 * Receives the result of the HTML template download for a GDT_YSInterstitial. Completion marks the
 * template ready, and cache-ready is raised only if the ad material is already ready. Failure sets
 * status 4 and reports an internal error to the outer listener. Progress updates are ignored.
 */
package com.valretix.room_gdt.platform.interstitial;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.common.utils.LogUtil;

class GDTYSDownloadListener implements DownloadListener {

    final GDT_YSInterstitial interstitial;

    GDTYSDownloadListener(GDT_YSInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onDownloadProcess(double progress, long remainingTime) {

    }

    @Override
    public void onDownloadStarted() {
        LogUtil.i(GDT_YSInterstitial.TAG, "onDownloadStarted");
    }

    @Override
    public void onDownloadCompleted() {
        LogUtil.i(GDT_YSInterstitial.TAG, "onDownloadCompleted");
        interstitial.invokeCacheReadyIfAdOk();
    }

    @Override
    public void onDownloadFailed(String reason) {
        LogUtil.w(GDT_YSInterstitial.TAG, "Failed to download HTML template. ad -> " + interstitial.ad);
        interstitial.mStatusCode = 4;
        interstitial.callbackFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "onDownloadFailed");
    }
}
