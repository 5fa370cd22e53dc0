/*
 * Receives the outcome of downloading a native ad's icon or image for the interstitial. On success
 * it passes the given bean and the held TTNativeAd to createToutiaoFragment. On failure it sets
 * status 4 and reports INTERNAL_ERROR through callbackFailed.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.NativeDownloadListener;

class NativeDownloadCallback implements NativeDownloadListener {

    final Toutiao_YSInterstitial interstitial;
    /**
     * Only written into the log lines of both callbacks; it has no effect on the outcome.
     */
    final String info;
    final TTNativeAd nativeAd;

    NativeDownloadCallback(Toutiao_YSInterstitial toutiao_ysInterstitial,
        String info, TTNativeAd nativeAd) {
        this.interstitial = toutiao_ysInterstitial;
        this.info = info;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onDownloadFailed(NativeAdBean bean) {
        LogUtil.w(Toutiao_YSInterstitial.TAG, "onDownloadFailed: " + info);
        interstitial.mStatusCode = 4;
        interstitial
            .callbackFailed(interstitial.mListener, interstitial.mOurBlockId,
                ValretixAdsError.INTERNAL_ERROR,
                "Download failed icon or image");
    }

    @Override
    public void onDownloadSucceeded(NativeAdBean bean) {
        LogUtil.i(Toutiao_YSInterstitial.TAG, "onDownloadSucceeded: " + info);
        // The fragment is built from the bean handed to this callback together with the ad given
        // at construction.
        interstitial.createToutiaoFragment(bean, nativeAd);
    }
}
