/*
 * Receives the result of downloading a native ad bean and reports it through the owner's outer
 * object. On failure it sets status 4 and calls onAdFailed. On success it sets status 2, reports
 * "04", caches the bean under the block id and calls onCacheReady.
 */
package com.valretix.room_baidu.platform.nativead;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.NativeDownloadListener;

class BaiduNativeDownloadListener implements NativeDownloadListener {

    final BaiduNativeAd.BaiduNativeAdListener owner;

    BaiduNativeDownloadListener(BaiduNativeAd.BaiduNativeAdListener pOwner) {
        this.owner = pOwner;
    }

    @Override
    public void onDownloadFailed(NativeAdBean nativeAdBean) {
        LogUtil.d("ValretixAds_BaiduNative", "onDownloadFailed");
        owner.outer.mStatusCode = 4;
        if (owner.outer.mInterstitialAdEventListener != null) {
            owner.outer.mInterstitialAdEventListener.onAdFailed(owner.outer.mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                    "NativeAdBean DownloadFailed");
        }
    }

    @Override
    public void onDownloadSucceeded(NativeAdBean nativeAdBean) {
        LogUtil.d("ValretixAds_BaiduNative", "onDownloadSucceeded: " + owner.outer.mOurBlockId);
        owner.outer.mStatusCode = 2;
        owner.outer.reportEvent("04");
        // The bean is cached before onCacheReady fires, so it can already be looked up under
        // mOurBlockId when that call arrives.
        NativeCacheManager.getInstance().putNativeBean(owner.outer.mOurBlockId, nativeAdBean);
        if (owner.outer.mInterstitialAdEventListener != null) {
            owner.outer.mInterstitialAdEventListener.onCacheReady(owner.outer.mOurBlockId);
        }
    }
}
