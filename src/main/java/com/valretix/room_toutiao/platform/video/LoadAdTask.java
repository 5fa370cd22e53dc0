/*
 * Runnable that ToutiaoVideo.preload posts to the UI thread. It obtains the shared TTAdManager,
 * stores it on the video and starts a reward-video load. A null manager or a Throwable from loadAd
 * sets the video's status to 4. The failure then goes to its listener, if one is set, as a
 * third-party error.
 */
package com.valretix.room_toutiao.platform.video;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class LoadAdTask implements Runnable {
    final ToutiaoVideo video;
    final String appKey, blockId;
    final Activity activity;

    LoadAdTask(ToutiaoVideo toutiaoVideo, String appKey,  Activity activity, String blockId) {
        video = toutiaoVideo;
        this.appKey = appKey;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        video.mTTAdManager = ToutiaoManagerHolder.getInstance(appKey, video.appName, activity.getApplicationContext());
        if (video.mTTAdManager != null) {
            try {
                video.loadAd(activity, blockId);
            }catch (Throwable e){
                LogUtil.e("ValretixAds_ToutiaoVideo", "Unknown error for load ad: "+e);
                video.mStatusCode = 4;
                if(video.mVideoEventListener != null){
                    video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR,
                            "Unknown error for load ad: "+e);
                }
            }
        } else {
            LogUtil.w("ValretixAds_ToutiaoVideo", "TouTiao: Ad platform is not available.");
            video.mStatusCode = 4;
            if(video.mVideoEventListener != null){
                video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR,
                        "Ad platform is not available.");
            }
        }
    }
}
