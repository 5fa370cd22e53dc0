/*
 * Handles a dislike choice on an express ad in three steps. It detaches the ad view from its
 * parent, emits an AdEvent with code 6 to the optional listener, and posts an
 * ExpressDismissRunnable that later calls the instance's close callback.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;

/**
 * ExpressNativeAdInstance的频道实例广告不感兴趣回调接口
 */
class ExpressDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    final ExpressNativeAdInstance instance;
    final AdEventListener eventListener;

    ExpressDislikeCallback(ExpressNativeAdInstance instance, AdEventListener eventListener) {
        this.instance = instance;
        this.eventListener = eventListener;
    }

    /**
     * Cancelling the dislike dialog leaves the ad in place and notifies nobody.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onSelected(int position, String value) {
        View adView = instance.nativeExpressAd.getExpressAdView();
        // The view may be absent or already detached, and the removal happens synchronously,
        // before any event or close callback.
        if (adView != null && adView.getParent() != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            parent.removeView(adView);
        }
        if (eventListener != null) {
            eventListener.onEvent(new AdEvent(6));
        }
        MainThreadScheduler.post(new ExpressDismissRunnable(this));
    }
}
