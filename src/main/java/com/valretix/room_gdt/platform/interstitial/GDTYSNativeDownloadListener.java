/*
 * Receives the result of downloading a native ad's icon and image for a GDT_YSInterstitial. On
 * success it hands over the bean and raises cache-ready if the template is already present. On
 * failure it sets status 4 and reports an internal error.
 */
package com.valretix.room_gdt.platform.interstitial;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.NativeDownloadListener;

class GDTYSNativeDownloadListener implements NativeDownloadListener {

    final GDT_YSInterstitial interstitial;

    GDTYSNativeDownloadListener(GDT_YSInterstitial interstitial) {
        this.interstitial = interstitial;
    }


    @Override
    public void onDownloadFailed(NativeAdBean nativeAdBean) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onDownloadFailed: " + interstitial.mBlockId);
        interstitial.mStatusCode = 4;
        interstitial.callbackFailed(interstitial.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Download failed icon or image");
    }

    @Override
    public void onDownloadSucceeded(NativeAdBean nativeAdBean) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onDownloadSucceeded: " + interstitial.mBlockId);
        // The bean passed here is kept by the interstitial and is the one that show renders.
        interstitial.invokeCacheReadyIfHtmlOk(nativeAdBean);
    }
}
