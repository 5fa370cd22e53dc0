/*
 * Turns Oneway rewarded-ad callbacks into reports and VideoEventListener events for one
 * OnewayVideo, and updates that object's mStatusCode as the ad becomes ready, is shown or fails.
 * Each listener call is skipped when no listener has been set. Each event carries the block id
 * last stored by show.
 */
package com.valretix.room_oneway.platform.video;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

class RewardedAdListener implements OWRewardedAdListener {

    final OnewayVideo video;

    RewardedAdListener(OnewayVideo video) {
        this.video = video;
    }

    @Override
    public void onAdClick(String tag) {
        LogUtil.d(OnewayVideo.TAG, "onAdClick");
        video.reportEvent("06");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoClicked(video.mOurBlockId);
        }
    }

    @Override
    public void onAdClose(String tag, OnewayAdCloseType result) {
        LogUtil.d(OnewayVideo.TAG, "OnAdClose: " + tag + ", result: " + result);
        video.reportEvent("07");
        // A skipped close finishes with false and a completed one with true, and an error close is
        // reported as a play failure; any other close type only sends the generic close report.
        if (result == OnewayAdCloseType.SKIPPED) {
            video.reportEvent("16");
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onVideoFinished(video.mOurBlockId, false);
            }
        } else if (result == OnewayAdCloseType.COMPLETED) {
            video.reportEvent("08");
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onVideoFinished(video.mOurBlockId, true);
            }
        } else if (result == OnewayAdCloseType.ERROR) {
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }

    @Override
    public void onAdFinish(String tag, OnewayAdCloseType result, String validation) {
        //this will be triggered after the user finish an advertising.
        LogUtil.d(OnewayVideo.TAG, "onAdFinish: " + tag + ", type: " + result + "s1: " + validation);
    }

    @Override
    public void onAdReady() {
        LogUtil.d(OnewayVideo.TAG, "onAdReady");
        video.reportEvent("04");
        // Status 2 is what show checks before it plays the ad.
        video.mStatusCode = 2;
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onAdLoaded(video.mOurBlockId);
        }
    }

    @Override
    public void onAdShow(String tag) {
        LogUtil.d(OnewayVideo.TAG, "onAdShow tag : " + tag);
        video.mStatusCode = 3;
        video.reportEvent("05");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoStarted(video.mOurBlockId, OnewayVideo.NAME);
            video.mVideoEventListener.onUnlockPlatform(1);
        }
    }

    @Override
    public void onSdkError(OnewaySdkError error, String msg) {
        //here handle the oneway sdk error occur.
        LogUtil.e(OnewayVideo.TAG, "Error : " + error + " " + msg);
        // Status 4 blocks show until onAdReady sets 2 again; every SDK error, whenever it arrives,
        // reaches the listener as a load failure.
        video.mStatusCode = 4;
        if (null != video.mVideoEventListener) {
            // The current block id is passed here, as in the other callbacks.
            video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
        }
    }
}
