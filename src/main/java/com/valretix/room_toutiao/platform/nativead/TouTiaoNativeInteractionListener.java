/*
 * Bridges the ad SDK's native ad interaction callbacks to reporting and to the caller. Each click
 * or show first emits an AdEvent carrying the TouTiaoNativeData to data.eventListener (clicks also
 * carry the clicked view). It then invokes the caller's callback through TouTiaoNativeData's
 * static helpers.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGNativeAd;

/**
 * 事件监听对象目的：
 * 1. 通知用户广告被点击、广告展现了回调。
 * 2. 上报「点击」与「展现」事件。
 */
class TouTiaoNativeInteractionListener implements TTNativeAd.AdInteractionListener {

    final MGNativeAd.NativeAdInteractCallback callback;
    final TouTiaoNativeData data;

    TouTiaoNativeInteractionListener(TouTiaoNativeData data, MGNativeAd.NativeAdInteractCallback callback) {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        data.eventListener.onEvent(new AdEvent(5, this.data, view));
        TouTiaoNativeData.callClickAdCallback(callback);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        // Handled exactly like onAdClicked, so both kinds of click report event code 5 and reach
        // the same caller callback.
        data.eventListener.onEvent(new AdEvent(5, this.data, view));
        TouTiaoNativeData.callClickAdCallback(callback);
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        data.eventListener.onEvent(new AdEvent(4, this.data));
        TouTiaoNativeData.callShowAdCallback(callback);
    }
}
