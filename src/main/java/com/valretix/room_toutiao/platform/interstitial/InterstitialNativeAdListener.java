/*
 * Handles the native-ad load result for a Toutiao_YSInterstitial. From the first returned
 * TTNativeAd it fills a NativeAdBean with icon, first image, title, description, platform name and
 * our block id, then hands both to createToutiaoFragment. SDK errors, an empty list and a null
 * first entry all go to the owner's callbackFailed with INTERNAL_ERROR, using the owner's
 * mListener and mOurBlockId.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;

import java.util.List;

/**
 * 接管穿山甲原生插屏的加载回调，加载到广告则组装数据并创建插屏页面，失败时则调用外部监听反馈
 */
class InterstitialNativeAdListener implements TTAdNative.NativeAdListener {

    final Toutiao_YSInterstitial interstitial;

    InterstitialNativeAdListener(Toutiao_YSInterstitial toutiao_ysInterstitial) {
        this.interstitial = toutiao_ysInterstitial;
    }

    @Override
    public void onError(int code, String message) {
        // Error 40018 only gets an extra log line about mismatched package names; the failure
        // callback below still runs for it, as for every other code.
        if (code == 40018) {
            Log.e("tag_valretix",
                "Toutiao: The package names do not match." + message);
        }
        // The SDK message is prefixed with "toutiao:" so the reported text shows which platform
        // failed.
        interstitial.callbackFailed(interstitial.mListener, interstitial.mOurBlockId,
            ValretixAdsError.INTERNAL_ERROR,
            "toutiao:" + message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        // Only the first ad is used and later entries are dropped; a null first entry is treated
        // the same as an empty list.
        if (!ads.isEmpty() && ads.get(0) != null) {
            TTNativeAd ttNativeAd = ads.get(0);
            NativeAdBean bean = new NativeAdBean();
            bean.iconUrl = ttNativeAd.getIcon().getImageUrl();
            bean.imageUrl = ttNativeAd.getImageList().get(0).getImageUrl();
            bean.title = ttNativeAd.getTitle();
            bean.desc = ttNativeAd.getDescription();
            bean.platformName = "Toutiao_YS";
            // The bean carries our block id, not the SDK code id, so the fragment is tied to the
            // caller's block.
            bean.ourBlockId = interstitial.mOurBlockId;
            interstitial.createToutiaoFragment(bean, ttNativeAd);
        } else {
            interstitial.callbackFailed(interstitial.mListener, interstitial.mOurBlockId,
                ValretixAdsError.INTERNAL_ERROR,
                "no useful ttNativeAd");
        }
    }
}
