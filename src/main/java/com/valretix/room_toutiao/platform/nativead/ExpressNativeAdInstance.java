/*
 * Wraps one TTNativeExpressAd as ExpressNativeAdData. The constructor attaches the SDK
 * interaction, video, dislike and download listeners, each given this instance. render takes
 * effect once, getExpressNativeAdView hands out the SDK view, and destroy releases the SDK ad.
 * With a null SDK ad the getters return -1 or null, and render posts ExpressNullAdRunnable to the
 * main thread.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;

/**
 * Toutiao RealResponse for express native ads
 * 穿山甲模板原生广告数据
 */
class ExpressNativeAdInstance implements ExpressNativeAdData {

    private final String logTag = "ValretixAds_ExpressTTNativeAdInstance";

    TTNativeExpressAd nativeExpressAd;

    private ExpressTTNativeAdAdapter adapter;

    private AdEventListener eventListener;

    /**
     * volatile, so a callback set later through setNativeAdInteractionListener is visible to reads
     * made on other threads.
     */
    volatile MGExpressAd.ExpressAdInteractCallback interactCallback;

    /**
     * Guards render so that the SDK render call and the event of type 3 happen at most once per
     * instance.
     */
    private boolean rendered = false;

    ExpressNativeAdInstance(@NonNull ExpressTTNativeAdAdapter adapter, TTNativeExpressAd ad, AdEventListener eventListener) {
        this.adapter = adapter;
        this.nativeExpressAd = ad;
        this.eventListener = eventListener;

        if (null != nativeExpressAd) {
            //  注册交互与渲染结果的回调
            nativeExpressAd.setExpressInteractionListener(new ExpressAdInteractionHandler(this, eventListener));

            //  视频模板广告注册视频监听器
            if (nativeExpressAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                nativeExpressAd.setVideoAdListener(new ExpressVideoListener(this));
            }

            //  有可用的 Activity 时注册不感兴趣回调
            Activity adActivity = adapter.getActivity();
            // The adapter holds the Activity only through a weak reference, so it can be gone; in
            // that case no dislike callback is set.
            if (null != adActivity) {
                nativeExpressAd.setDislikeCallback(adActivity, new ExpressDislikeCallback(this, eventListener));
            }

            if (nativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                nativeExpressAd.setDownloadListener(new ExpressDownloadListener(this));
            }
        }
    }

    @Override
    public void destroy() {
        if (null != nativeExpressAd) {
            nativeExpressAd.destroy();
        }
    }

    @Override
    public int getAdPatternType() {
        // -1 is returned only when there is no SDK ad; otherwise the SDK image mode is passed
        // through unchanged.
        return null == nativeExpressAd ? -1 : nativeExpressAd.getImageMode();
    }

    @Override
    public View getExpressNativeAdView() {
        if (nativeExpressAd != null) {
            View view = nativeExpressAd.getExpressAdView();
            if (view == null) {
                return null;
            }
            //  从原父容器中移除，便于重新添加
            if (null != view.getParent()) {
                ViewGroup p = (ViewGroup) view.getParent();
                p.removeView(view);
            }
            return view;
        } else {
            return null;
        }
    }

    @Override
    public void render() {
        if (nativeExpressAd != null) {
            if (!rendered) {
                // The flag is set before the SDK call, so a second render does nothing even if the
                // first SDK render threw.
                rendered = true;
                nativeExpressAd.render();
                if (eventListener != null) {
                    AdEvent event = new AdEvent(3);
                    eventListener.onEvent(event);
                }
            }
        } else {
            // With no SDK ad, handling of that case is not done inside this call; it runs later on
            // the main thread.
            MainThreadScheduler.post(new ExpressNullAdRunnable(this));
        }
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback interactionCallback) {
        this.interactCallback = interactionCallback;
    }
}
