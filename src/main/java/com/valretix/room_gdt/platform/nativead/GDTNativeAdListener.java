/*
 * Receives load results from the ad SDK's native ad request for a GDTNative and starts the next
 * step. On success the first returned ad is stored on the GDTNative, and its texts and URLs are
 * copied into a NativeAdBean. That bean is handed to NativeDownloadManager, whose outcome arrives
 * at a GDTNativeDownloadListener. Every failure path sets the GDTNative's statusCode to 4 and,
 * when an interstitial event listener is set, reports onAdFailed with the block id.
 */
package com.valretix.room_gdt.platform.nativead;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.LogUtil;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

class GDTNativeAdListener implements NativeAD.NativeAdListener {

    final GDTNative gdtNative;


    GDTNativeAdListener(GDTNative gdtNative) {
        this.gdtNative = gdtNative;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        LogUtil.d("ValretixAds_GDTNative", "onADLoaded: " + list.size());
        if (list.size() > 0) {
            // Only the first ad is kept and any others are ignored. The bean tags the platform as
            // GDT and leaves clickUrl and adId empty.
            gdtNative.nativeADDataRef = list.get(0);
            NativeAdBean mNativeAdBean = new NativeAdBean();
            mNativeAdBean.platformName = "GDT";
            mNativeAdBean.ourBlockId = gdtNative.mOurBlockId;
            mNativeAdBean.iconUrl = gdtNative.nativeADDataRef.getIconUrl();
            mNativeAdBean.imageUrl = gdtNative.nativeADDataRef.getImgUrl();
            mNativeAdBean.title = gdtNative.nativeADDataRef.getTitle();
            mNativeAdBean.desc = gdtNative.nativeADDataRef.getDesc();
            mNativeAdBean.clickUrl = "";
            mNativeAdBean.adId = "";
            NativeDownloadManager.getInstance().download(gdtNative.mContext, gdtNative.mOurBlockId, mNativeAdBean,
                    new GDTNativeDownloadListener(this));
        } else {
            // An empty list is reported with THIRD_INFO_BEAN_ERROR rather than the INTERNAL_ERROR
            // used for SDK errors.
            gdtNative.statusCode = 4;
            if (gdtNative.mInterstitialAdEventListener != null) {
                gdtNative.mInterstitialAdEventListener.onAdFailed(gdtNative.mOurBlockId,
                        ValretixAdsError.THIRD_INFO_BEAN_ERROR, "ad list null");
            }

        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        LogUtil.d("ValretixAds_GDTNative", "onADError: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
        // The ad passed to onADError is not used. This path reports the same way as onNoAD, with
        // the SDK code and message joined into one text.
        gdtNative.statusCode = 4;
        if (gdtNative.mInterstitialAdEventListener != null) {
            gdtNative.mInterstitialAdEventListener.onAdFailed(gdtNative.mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR,
                    "code:" + adError.getErrorCode() + "   message:" + adError.getErrorMsg());
        }

    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.d("ValretixAds_GDTNative", "onNoAD: " + adError.getErrorCode() + "  " + adError.getErrorMsg());
        gdtNative.statusCode = 4;
        if (gdtNative.mInterstitialAdEventListener != null) {
            gdtNative.mInterstitialAdEventListener.onAdFailed(gdtNative.mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR,
                    "code:" + adError.getErrorCode() + "   message:" + adError.getErrorMsg());
        }
    }
}
