/*
 * Plays the ad kept by the last successful load, on the UI thread, if the SDK still reports it
 * enabled. Otherwise it sets status 4 and reports a play failure followed by onUnlockPlatform(2).
 */
package com.valretix.room_kuaishou.platform.video;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;

class ShowRewardVideoTask implements Runnable {

    final KuaiShouVideo video;
    final Activity activity;

    ShowRewardVideoTask(KuaiShouVideo video, Activity activity) {

        this.video = video;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (video.curVideo != null&&video.curVideo.isAdEnable()) {
            video.reportEvent("14");
            // A fresh listener is attached before each show, so the start, reward and dismissal
            // callbacks of this playback reach the adapter.
            video.curVideo.setRewardAdInteractionListener(video.new RewardInteractionListener());
            video.curVideo.showRewardVideoAd(activity,null);
        } else {
            LogUtil.e("ValretixAds_KuaiShouVideo", "Return ready status, but TTRewardVideoAd is null.");
            video.mStatusCode = 4;
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }
}
