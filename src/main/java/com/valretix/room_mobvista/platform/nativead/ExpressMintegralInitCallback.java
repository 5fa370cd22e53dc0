/*
 * Continues an express native ad request once SDK initialization reports back. On success it
 * builds the adapter's MtgNativeHandler on first use, configures it from the block's native
 * properties and attaches a listener bound to this request's event listener, then starts a load.
 * On failure it logs the error, sets the adapter's status code and reports an error event.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.mintegral.msdk.out.MtgNativeHandler;
import com.valretix.ads.api.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;

import java.util.Map;

class ExpressMintegralInitCallback implements RequestCallback {

    final ExpressMintegralNativeAdAdapter adapter;
    final Activity activity;
    final AdEventListener listener;

    ExpressMintegralInitCallback(ExpressMintegralNativeAdAdapter adapter, Activity activity, AdEventListener listener) {
        this.adapter = adapter;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object... objects) {
        // The handler and its listener are created once and kept on the adapter, so later
        // completions reuse them and only trigger another load.
        if (adapter.mtgNativeHandler == null) {
            Map<String, Object> properties = MtgNativeHandler.getNativeProperties(adapter.getThirdPartyBlockId());
            // Requests AD_NUM ads per load, with video enabled at a size of 720 by 480.
            properties.put("layout_type", 0);
            properties.put("ad_num", ExpressMintegralNativeAdAdapter.AD_NUM);
            properties.put("native_video_width", 720);
            properties.put("native_video_height", 480);
            properties.put("videoSupport", true);
            adapter.mtgNativeHandler = new MtgNativeHandler(properties, activity);
            adapter.mtgNativeAdListener = adapter.new MintegralNativeAdListener(listener);
            adapter.mtgNativeHandler.setAdListener(adapter.mtgNativeAdListener);
        }
        adapter.mtgNativeHandler.load();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onError(int errorcode, String errormsg) {
        LogUtil.e("ValretixAds_ExpressMintegralNativeAdAdapter",
                String.format("[Mintegral] Init SDK failed, %d:%s", errorcode, errormsg));
        // The listener is optional; without it the failure is only logged and recorded in the
        // status code.
        adapter.setStatusCode(4);
        if (listener != null) {
            listener.onEvent(new AdEvent(
                    2,
                    new AdError(100102,
                            String.format("[Mintegral] Init SDK failed, %d:%s", errorcode, errormsg))
            ));
        }
    }
}
