/*
 * Relays the ad SDK's interaction callbacks for one bound native ad to two receivers: the
 * AdEventListener held by the shared GDTNativeAdData, if one is set, as an AdEvent, and the
 * caller's interact callback through GDTNativeAdData's static helpers. GDTNativeAdData creates one
 * instance for each bindAdToView call and registers it on the SDK ad data.
 */
package com.valretix.room_gdt.platform.nativead;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class GDTNativeADEventListener implements NativeADEventListener {

    final GDTNativeAdData adData;

    final MGNativeAd.NativeAdInteractCallback interactCallback;

    GDTNativeADEventListener(GDTNativeAdData gdtNativeAdData, MGNativeAd.NativeAdInteractCallback interactCallback) {
        this.adData = gdtNativeAdData;
        this.interactCallback = interactCallback;
    }

    @Override
    public void onADClicked() {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "点击了广告！");
        if (adData.eventListener != null) {
            // Clicks are reported with event code 5. The listener is read from adData again on
            // every callback, so a listener assigned after binding is still reached.
            adData.eventListener.onEvent(new AdEvent(5, adData));
        }
        GDTNativeAdData.callClickAdCallback(interactCallback);
    }

    @Override
    public void onADError(AdError adError) {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "出错了！");
        if (adData.eventListener != null) {
            // The SDK error's code and message are copied into the project's own AdError type and
            // sent with event code -1. A separate copy is built for the interact callback.
            adData.eventListener.onEvent(
                new AdEvent(-1,
                    adData,
                    new com.valretix.ads.api.AdError(
                        adError.getErrorCode(),
                        adError.getErrorMsg())));
        }
        GDTNativeAdData.callErrorCallback(
            interactCallback,
            new com.valretix.ads.api.AdError(
                adError.getErrorCode(),
                adError.getErrorMsg()));

    }

    @Override
    public void onADExposed() {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "开始展示！");
        if (adData.eventListener != null) {
            // Exposure is reported with event code 4 before the show callback runs.
            adData.eventListener.onEvent(new AdEvent(4, adData));
        }
        GDTNativeAdData.callShowAdCallback(interactCallback);
    }

    @Override
    public void onADStatusChanged() {
        LogUtil.i("ValretixAds_FixedGDTNativeAdData", "状态变化！");
    }

}
