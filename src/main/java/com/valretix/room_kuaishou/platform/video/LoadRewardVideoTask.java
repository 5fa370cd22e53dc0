/*
 * Runs on the UI thread. It initialises the SDK with the app key, fetches the ad manager and
 * requests a rewarded video for the numeric block id, with results going to a
 * RewardVideoLoadListener bound to the given KuaiShouVideo. If the manager is missing or the
 * request throws, it sets the adapter's status to 4 and reports THIRD_PARTY_ERROR.
 */
package com.valretix.room_kuaishou.platform.video;

import android.app.Activity;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.protocol.model.AdScene;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_kuaishou.thirdparty.KuaiShouClient;

class LoadRewardVideoTask implements Runnable {
    final Activity activity;
    final String appKey;
    final String blockId;
    final KuaiShouVideo video;

    LoadRewardVideoTask(KuaiShouVideo video, Activity activity, String appKey, String blockId) {
        this.video = video;
        this.activity = activity;
        this.appKey = appKey;
        this.blockId = blockId;
    }


    @Override
    public void run() {
        KuaiShouClient.initSDK(activity, appKey);
        // The manager is stored on the adapter; a null result is handled by the else branch as an
        // unavailable platform.
        video.adRequestManager = KsAdSDK.getAdManager();

        if (video.adRequestManager != null) {
            try {
                // blockId must parse as a long. A non-numeric id throws NumberFormatException,
                // which the Throwable catch turns into a load failure, as it does for anything the
                // SDK call throws.
                AdScene scene = new AdScene(Long.parseLong(blockId));
                video.adRequestManager.loadRewardVideoAd(scene,video.new RewardVideoLoadListener());
            } catch (Throwable t) {
                LogUtil.e("ValretixAds_KuaiShouVideo", "Unknown error for load ad: " + t.getMessage());
                video.mStatusCode = 4;
                if (null != video.mVideoEventListener) {
                    video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Unknown error for load ad: " + t.getMessage());
                }
            }
        }else {
            LogUtil.w("ValretixAds_KuaiShouVideo", "KuaiShow: Ad platform is not available.");
            video.mStatusCode = 4;
            if (null != video.mVideoEventListener) {
                video.mVideoEventListener.onAdLoadFailed(video.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Ad platform is not available.");
            }
        }
    }
}
