/*
 * Holds a SigMobVideo and its load arguments so preload can post the load to the main-thread
 * handler, where run hands them unchanged to realLoadAd.
 */
package com.valretix.room_sigmob.platform.video;

import android.app.Activity;

class LoadAdTask implements Runnable {

    final SigMobVideo video;
    final Activity activity;
    /**
     * Receives the value preload passes as appSecret.
     */
    final String appId;
    final String appKey;
    final String blockId;

    LoadAdTask(SigMobVideo video, Activity activity, String appId, String appKey, String blockId) {
        this.video = video;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        video.realLoadAd(activity, appId, appKey, blockId);
    }
}
