/*
 * Handles the result of the asset download started for a loaded native ad, and settles the
 * GDTNative load state through the GDTNativeAdListener this listener was created from.
 */
package com.valretix.room_gdt.platform.nativead;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.NativeDownloadListener;

class GDTNativeDownloadListener implements NativeDownloadListener {

    final GDTNativeAdListener listener;

    GDTNativeDownloadListener(GDTNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadFailed(NativeAdBean mNativeAdBean) {
        LogUtil.d("ValretixAds_GDTNative", "onDownloadFailed");
        // A failed download ends the load with statusCode 4 and an INTERNAL_ERROR report.
        listener.gdtNative.statusCode = 4;
        if (listener.gdtNative.mInterstitialAdEventListener != null) {
            listener.gdtNative.mInterstitialAdEventListener.onAdFailed(listener.gdtNative.mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR,
                    "NativeAdBean DownloadFailed");
        }
    }

    @Override
    public void onDownloadSucceeded(NativeAdBean mNativeAdBean) {
        LogUtil.d("ValretixAds_GDTNative", "onDownloadSucceeded: " + listener.gdtNative.mOurBlockId);
        // On success statusCode becomes 2, event "04" is reported, and the bean is cached under
        // our block id before onCacheReady fires. A listener reacting to onCacheReady can
        // therefore already find the bean in NativeCacheManager.
        listener.gdtNative.statusCode = 2;
        listener.gdtNative.reportEvent("04");
        NativeCacheManager.getInstance().putNativeBean(listener.gdtNative.mOurBlockId, mNativeAdBean);
        if (listener.gdtNative.mInterstitialAdEventListener != null) {
            listener.gdtNative.mInterstitialAdEventListener.onCacheReady(listener.gdtNative.mOurBlockId);
        }
    }
}
