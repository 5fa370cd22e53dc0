/*
 * Receives the controller's setup result on the main thread for one OnewayVideo. Failure sets the
 * video's status to 4 and reports a load failure with the error text. Success records that setup
 * is done and starts the rewarded-ad module with the video's listener and the preloading activity.
 */
package com.valretix.room_oneway.platform.video;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.platform.core.InitCallback;

import mobi.oneway.export.Ad.OWRewardedAd;

class VideoInitCallback implements InitCallback {
    
    final OnewayVideo video;
    final Activity activity;
    
    VideoInitCallback(OnewayVideo video, Activity activity) {
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void fail(Throwable e) {
        video.mStatusCode = 4;
        video.callbackLoadFailed(video.mVideoEventListener, video.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Init OneWay SDK failed: " + e);
    }

    @Override
    public void success() {
        video.isRewardVideoInitialized = true;
        OWRewardedAd.init(activity, video.mRewardedAdListener);
    }
    
}
