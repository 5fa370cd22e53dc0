/*
 * Handles the SDK's express-ad load result for an ExpressTTNativeAdAdapter. Each returned
 * TTNativeExpressAd is wrapped in an ExpressNativeAdInstance, the list is stored on the adapter,
 * and the AdEventListener gets an event of type 1 carrying the adapter. Errors and empty results
 * set status 4 and send an event of type 2 with an AdError.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.annotation.SuppressLint;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载广告的回调
 */
class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    final ExpressTTNativeAdAdapter adapter;
    final AdEventListener listener;

    ExpressLoadListener(ExpressTTNativeAdAdapter adapter, AdEventListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtil.e("ValretixAds_ExpressTTNativeAdAdapter", String.format("[TouTiao] load express native ad failed, %d:%s"
                , errorCode, errorMsg));

        // The status is set even when listener is null, so the adapter records the failure whether
        // or not anyone listens.
        adapter.setStatusCode(4);
        if (null != listener) {
            // The SDK code and message are folded into the text of an AdError with code 1001, e.g.
            // "ErrorCode=20001, ErrorMessage=no fill".
            listener.onEvent(new AdEvent(2,
                    new AdError(1001, String.format("ErrorCode=%s, ErrorMessage=%s" , errorCode , errorMsg))));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> dataList) {
        if (dataList != null && dataList.size() > 0) {
            adapter.setStatusCode(2);
            adapter.reportEvent("04");
            List list = new ArrayList<>(dataList.size());
            for (TTNativeExpressAd expressAd : dataList) {
                // The adapter is passed twice, as owner and as the instance's AdEventListener, so
                // events from each instance come back through the adapter.
                list.add(new ExpressNativeAdInstance(adapter, expressAd, adapter));
            }
            adapter.setNativeADData(list);
            if (null != listener) {
                AdEvent adEvent = new AdEvent(1, adapter);
                listener.onEvent(adEvent);
            }
            // The status moves to 2 with report "04" before the list is built, and to 3 only after
            // listener.onEvent returns.
            adapter.setStatusCode(3);
        } else {
            LogUtil.e("ValretixAds_ExpressTTNativeAdAdapter", "[TouTiao] load express native ad success, but ad instance list is empty");
            adapter.setStatusCode(4);
            if (null != listener) {
                listener.onEvent(new AdEvent(2
                        , new AdError(100101, "Ad request returned,  but ad data is empty.")));
            }
        }
    }
}
