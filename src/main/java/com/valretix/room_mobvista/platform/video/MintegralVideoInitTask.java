/*
 * Runnable that preload posts to the UI thread. It initializes the Mintegral SDK once per process,
 * guarded by the global ValretixAdsConfig.mintegralStatus flag, and sends a report. It then marks
 * the video as loading, creates the reward handler if there is none yet, and starts the load,
 * whose result arrives through MintegralVideoListener.
 */
package com.valretix.room_mobvista.platform.video;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.ValretixAdsConfig;

import java.util.Map;

class MintegralVideoInitTask implements Runnable{
    final MintegralVideo video;

    /**
     * Holds the appSecret value that preload passes in this position.
     */
    final String appId;
    final String appKey;
    final Activity activity;
    final String blockId;

    MintegralVideoInitTask(MintegralVideo video, String appId, String appKey, Activity activity, String blockId) {
        this.video = video;
        this.appId = appId;
        this.appKey = appKey;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // The global flag is set before init runs, so any other adapter that checks it skips its
        // own Mintegral initialization.
        if (!ValretixAdsConfig.mintegralStatus) {
            ValretixAdsConfig.mintegralStatus = true;
            // 初始化Mobvista SDK
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> configurationMap = sdk.getMTGConfigurationMap(appId, appKey);
            //初始化 SDK
            sdk.init(configurationMap, activity.getApplication());
        }

        //初始化广告实例
        video.reportEvent("03");

        // Status 1 is set before load so that a fast load callback setting status 2 is not
        // overwritten.
        video.mStatusCode = 1;
        // The handler is kept across preloads, so a later preload with a different blockId still
        // loads the first block.
        if (video.mRewardVideoHandler == null) {
            video.initAd(activity, blockId);
        }

        //预加载广告
        video.mRewardVideoHandler.load();
    }
}
