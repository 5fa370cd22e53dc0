/*
 * Turns the QYS SDK's video callbacks into changes on the owning video, reached through the load
 * task. It sets the status code, reports numbered events, and forwards load, click and finish to
 * the video's listener with the video's block id. The status becomes 2 on load, 4 on error and 3
 * on close, and isReward carries completion through to close.
 */
package com.valretix.room_qys.platfom.video;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.calsator.libs.ad.VideoAdCallback;

class QYSVideoAdListener implements VideoAdCallback {

    private final VideoLoadTask loadTask;

    QYSVideoAdListener(VideoLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    // 加载成功
    @Override
    public void onStart() {
        LogUtil.d("ValretixAds_QYSVideo", "onAdSuccess");
        loadTask.video.reportEvent("04");
        loadTask.video.mStatusCode = 2;
        if (loadTask.video.mVideoEventListener != null) {
            loadTask.video.mVideoEventListener.onAdLoaded(loadTask.video.mOurBlockId);
        }
    }

    // 加载失败
    @Override
    public void onError(int i, String s) {
        // Clears a reward left from an earlier show so it cannot reach a later close.
        loadTask.video.isReward = false;
        LogUtil.w("ValretixAds_QYSVideo", "onError:" + i + s);
        loadTask.video.mStatusCode = 4;
        if (loadTask.video.mVideoEventListener != null) {
            // Every SDK error maps to INTERNAL_ERROR, and the SDK's code and text go into the
            // message, e.g. "code:3   message:timeout".
            loadTask.video.mVideoEventListener.onAdLoadFailed(loadTask.video.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + i + "   message:" + s);
        }
    }

    // 点击
    @Override
    public void onClick() {
        LogUtil.d("ValretixAds_QYSVideo", "onAdClick: ");
        loadTask.video.reportEvent("06");
        if (loadTask.video.mVideoEventListener != null) {
            loadTask.video.mVideoEventListener.onVideoClicked(loadTask.video.mOurBlockId);
        }
    }

    // 关闭
    @Override
    public void onClose() {
        // On close, "08" is reported only when playback finished first, then "07"; the flag resets
        // afterwards for the next show.
        loadTask.video.mStatusCode = 3;
        LogUtil.i("ValretixAds_QYSVideo", "onAdClose");
        if (loadTask.video.isReward) {
            loadTask.video.reportEvent("08");
        }
        loadTask.video.reportEvent("07");
        if (loadTask.video.mVideoEventListener != null) {
            // The flag passed here is true only when onComplete ran since the last reset.
            loadTask.video.mVideoEventListener.onVideoFinished(loadTask.video.mOurBlockId, loadTask.video.isReward);
        }
        loadTask.video.isReward = false;
    }

    // 视频播放完成
    @Override
    public void onComplete() {
        LogUtil.d("ValretixAds_QYSVideo", "onAdVideoCompletion: ");
        // Completion only sets the reward flag; the reward is delivered at close.
        loadTask.video.isReward = true;
    }
}
