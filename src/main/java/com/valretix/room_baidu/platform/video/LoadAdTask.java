/*
 * Carries a preload's activity and app key to the main thread. There, run() passes them to
 * BaiduVideo.loadAd.
 */
package com.valretix.room_baidu.platform.video;

import android.app.Activity;

class LoadAdTask implements Runnable {
    final BaiduVideo video;
    final Activity activity;
    final String appKey;

    LoadAdTask(BaiduVideo video, Activity activity, String appKey) {
        this.video = video;
        this.activity = activity;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        video.loadAd(activity, appKey);
    }
}
