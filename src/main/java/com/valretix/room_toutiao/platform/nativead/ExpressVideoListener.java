/*
 * Receives video playback callbacks for an express ad and only logs them. No playback event
 * reaches interactCallback or any event listener, so callers learn nothing about video state from
 * here.
 */
package com.valretix.room_toutiao.platform.nativead;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.common.utils.LogUtil;

/**
 * ExpressNativeAdInstance的频道实例广告视频事件回调接口
 */
class ExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {

    final ExpressNativeAdInstance instance;

    ExpressVideoListener(ExpressNativeAdInstance instance) {
        this.instance = instance;
    }

    @Override
    public void onClickRetry() {
        LogUtil.v("ExpressTTNativeAdInstance#onClickRetry");
    }

    /**
     * Progress updates are ignored entirely, not even logged.
     */
    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoAdComplete() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoAdComplete");
    }

    @Override
    public void onVideoAdContinuePlay() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoAdContinuePlay");
    }

    @Override
    public void onVideoAdPaused() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoAdPaused");
    }

    @Override
    public void onVideoAdStartPlay() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoAdStartPlay");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Only the callback name is logged; errorCode and extraCode do not appear in the log line.
        LogUtil.v("ExpressTTNativeAdInstance#onVideoError");
    }

    @Override
    public void onVideoLoad() {
        LogUtil.v("ExpressTTNativeAdInstance#onVideoLoad");
    }
}
