/*
 * Turns Mintegral reward-video callbacks into status changes, event reports and VideoEventListener
 * calls for one MintegralVideo. A load success sets status 2, the ad showing sets 3, and load or
 * show failures set 4. Every app callback uses the block ID most recently passed to show, and all
 * of them are skipped when no VideoEventListener has been set.
 */
package com.valretix.room_mobvista.platform.video;

import com.mintegral.msdk.out.RewardVideoListener;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class MintegralVideoListener implements RewardVideoListener {
    final MintegralVideo video;

    MintegralVideoListener(MintegralVideo video) {
        this.video = video;
    }

    @Override
    public void onAdClose(boolean isCompleteView, String s, float v) {
        LogUtil.d(MintegralVideo.TAG, "onAdClose: " + isCompleteView);
        // The close report is always sent; the completion report is added only for a complete
        // view, so one close sends either one or two reports.
        video.reportEvent("07");
        if (isCompleteView) {
            video.reportEvent("08");
        }
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoFinished(video.mOurBlockId, isCompleteView);
        }
    }

    @Override
    public void onAdShow() {
        LogUtil.d(MintegralVideo.TAG, "onAdShow");
        // Status 3 takes the adapter out of the ready state, so a second show call fails until
        // another load succeeds.
        video.mStatusCode = 3;
        video.reportEvent("05");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoStarted(video.mOurBlockId, MintegralVideo.NAME);
            // The shown-ad path sends onUnlockPlatform(1), and the failure paths in show and
            // onShowFail send onUnlockPlatform(2).
            video.mVideoEventListener.onUnlockPlatform(1);
        }
    }

    @Override
    public void onEndcardShow(String s) {
        LogUtil.d(MintegralVideo.TAG, "onEndcardShow: " + s);
    }

    /**
     * Only onVideoLoadSuccess moves the status to 2; this callback does nothing.
     */
    @Override
    public void onLoadSuccess(String s) {

    }

    @Override
    public void onShowFail(String s) {
        LogUtil.d(MintegralVideo.TAG, "onShowFail: " + s);
        // No report is sent for a show failure; the status becomes 4 and the listener is told
        // playback failed.
        video.mStatusCode = 4;
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
            video.mVideoEventListener.onUnlockPlatform(2);
        }
    }

    @Override
    public void onVideoAdClicked(String s) {
        LogUtil.d(MintegralVideo.TAG, "onVideoAdClicked: " + s);
        video.reportEvent("06");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoClicked(video.mOurBlockId);
        }
    }

    @Override
    public void onVideoComplete(String s) {
        LogUtil.d(MintegralVideo.TAG, "onVideoComplete: " + s);
    }

    @Override
    public void onVideoLoadFail(String s) {
        LogUtil.d(MintegralVideo.TAG, "onVideoLoadFail:" + s);
        // Every load failure is passed on as INTERNAL_ERROR with the SDK's message as the detail
        // text.
        video.mStatusCode = 4;
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR, s);
        }
    }

    @Override
    public void onVideoLoadSuccess(String s) {
        LogUtil.d(MintegralVideo.TAG, "onVideoLoadSuccess");
        // Status 2 is the state that show requires before it will play the video.
        video.mStatusCode = 2;
        video.reportEvent("04");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoaded(video.mOurBlockId);
        }
    }
}
