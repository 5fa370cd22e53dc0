/*
 * Receives express ad interaction callbacks from the ad SDK and logs each one. Clicks and shows
 * first emit an AdEvent (code 5 or 4) to the optional eventListener at once. Every callback then
 * posts a small Runnable through MainThreadScheduler, which later reads
 * adInstance.interactCallback and calls the matching method. The runnables look up
 * interactCallback when they run, not when they are posted, so a callback set or cleared in
 * between is the one that gets used.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.annotation.SuppressLint;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;

/**
 * ExpressNativeAdInstance的频道实例广告交互事件回调接口
 */
class ExpressAdInteractionHandler implements TTNativeExpressAd.ExpressAdInteractionListener {

    /**
     * Shared with the posted runnables, which reach the instance's interactCallback only through
     * this field.
     */
    final ExpressNativeAdInstance adInstance;
    /**
     * May be null, in which case event reporting is skipped and only the deferred callback runs.
     */
    final AdEventListener eventListener;

    ExpressAdInteractionHandler(ExpressNativeAdInstance adInstance, AdEventListener eventListener) {
        this.adInstance = adInstance;
        this.eventListener = eventListener;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onAdClicked(View view, int type) {
        LogUtil.v(String.format("ExpressTTNativeAdInstance#onAdClicked: %s, %d", view, type));
        if (eventListener != null) {
            eventListener.onEvent(new AdEvent(5));
        }
        MainThreadScheduler.post(new ExpressClickRunnable(this));
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onAdShow(View view, int type) {
        LogUtil.v(String.format("ExpressTTNativeAdInstance#onAdShow: %s, %d", view, type));
        if (eventListener != null) {
            eventListener.onEvent(new AdEvent(4));
        }
        MainThreadScheduler.post(new ExpressShowRunnable(this));
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onRenderFail(View view, String errorMessage, int errorCode) {
        LogUtil.v(String.format("ExpressTTNativeAdInstance#onRenderFail: %s, %s, %d", view, errorMessage, errorCode));
        // A render failure emits no AdEvent; only the error code and message are carried to the
        // posted runnable.
        MainThreadScheduler.post(new ExpressRenderFailRunnable(this, errorCode, errorMessage));
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.v(String.format("ExpressTTNativeAdInstance#onRenderSuccess: %s, %f, %f", view, width, height));
        MainThreadScheduler.post(new ExpressRenderRunnable(this));
    }
}
