/*
 * Receives the SDK's video callbacks and turns them into status changes on the owner, report
 * events and calls to the owner's listener. Ready sets status 2, failure 4 and start 3; completion
 * only marks the reward as earned, and close passes that flag to onVideoFinished and then resets
 * it.
 */
package com.valretix.room_uniplay.platform.video;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.uniplay.adsdk.VideoAdListener;

class UniplayVideoAdListener implements VideoAdListener {

    final UniplayVideo video;

    UniplayVideoAdListener(UniplayVideo video) {

        this.video = video;
    }

    @Override
    public void onVideoAdReady() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoAdReady");
        video.statusCode = 2;
        video.reportEvent("04");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoaded(video.mOurBlockId);
        }
    }

    @Override
    public void onVideoAdFailed(String messag) {
        LogUtil.w("ValretixAds_UniplayVideo", "onVideoAdFailed: " + messag);
        video.statusCode = 4;
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, messag);
        }
    }

    // The reward counts only if playback was completed before closing
    @Override
    public void onVideoAdClose() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoAdClose");
        // An early close reports no reward event and passes false to onVideoFinished.
        if (video.isReward) {
            video.reportEvent("08");
        }
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoFinished(video.mOurBlockId, video.isReward);
        }
        // Cleared after notifying so the next playback starts without a reward.
        video.isReward = false;
    }

    @Override
    public void onVideoAdStart() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoAdStart");
        video.statusCode = 3;
        video.reportEvent("05");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoStarted(video.mOurBlockId,
                    UniplayVideo.NAME);
            // Start unlocks with 1, while PlayVideoTask unlocks with 2 when play cannot begin.
            video.mVideoEventListener.onUnlockPlatform(1);
        }
    }

    @Override
    public void onVideoAdProgress(int progress, int total) {
    }

    @Override
    public void onVideoAdComplete() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoAdComplete");
        video.isReward = true;
        video.reportEvent("07");
    }
}
