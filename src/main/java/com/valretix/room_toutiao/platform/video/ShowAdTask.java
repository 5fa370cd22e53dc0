/*
 * Runnable that ToutiaoVideo.show posts to the UI thread; it plays the loaded reward video ad and
 * reports event "14". If no ad has been loaded, it sets status 4, tells the listener that playback
 * failed and calls onUnlockPlatform(2).
 */
package com.valretix.room_toutiao.platform.video;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;

class ShowAdTask implements Runnable {
    final ToutiaoVideo video;
    final Activity activity;

    ShowAdTask(ToutiaoVideo toutiaoVideo, Activity activity) {
        video = toutiaoVideo;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (video.mTTRewardVideoAd != null) {
            video.mTTRewardVideoAd.showRewardVideoAd(activity);
            video.reportEvent("14");
        } else {
            LogUtil.e("ValretixAds_ToutiaoVideo", "Return ready status, but TTRewardVideoAd is null.");
            video.mStatusCode = 4;
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }
}
