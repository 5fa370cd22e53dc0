/*
 * Bridges Kuaishou native-ad show and click callbacks to one KuaiShouNativeV2Data. Each callback
 * posts an AdEvent to the data's eventListener and then calls the matching static callback helper
 * with the caller's interaction callback.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.view.View;

import com.kwad.sdk.export.i.KsNativeAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.openapi.MGNativeAd;

class NativeInteractionListener
        implements KsNativeAd.AdInteractionListener {

    final KuaiShouNativeV2Data data;
    final MGNativeAd.NativeAdInteractCallback callback;

    NativeInteractionListener(KuaiShouNativeV2Data nativeAdData,
                              MGNativeAd.NativeAdInteractCallback callback) {
        this.data = nativeAdData;
        this.callback = callback;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        LogUtil.d("ValretixAds_KuaiShouNativeV2Data", "onAdClicked: ");
        // eventListener is dereferenced without a check, so the data must have been built with a
        // listener; the clicked view travels with the event.
        data.eventListener.onEvent(new AdEvent(5, data, view));
        KuaiShouNativeV2Data.callClickAdCallback(callback);
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        LogUtil.d("ValretixAds_KuaiShouNativeV2Data", "onShow");
        data.eventListener.onEvent(new AdEvent(4, data));
        KuaiShouNativeV2Data.callShowAdCallback(callback);
    }
}
