/*
 * Runs on the main thread after SigMobVideo.show posts it. It shows the shared rewarded video only
 * when the SDK reports the stored block ready. Otherwise it sets the failure status and tells the
 * listener the play failed.
 */
package com.valretix.room_sigmob.platform.video;

import android.app.Activity;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

class ShowAdTask implements Runnable {

    final SigMobVideo video;
    final Activity activity;

    ShowAdTask(SigMobVideo video, Activity activity) {
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void run() {
        WindRewardedVideoAd windAdVideo = WindRewardedVideoAd.sharedInstance();
        // mBlockId is set by preload only after validation, and rewardAdRequest by the first
        // realLoadAd.
        if (windAdVideo.isReady(video.mBlockId)) {
            windAdVideo.show(activity, video.rewardAdRequest);
            video.reportEvent("14");
        } else {
            // Matches the failure path in onVideoAdPlayError: status 4, onPlayFailed, then unlock
            // code 2.
            video.mStatusCode = 4;
            if (null != video.mVideoEventListener) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }
}
