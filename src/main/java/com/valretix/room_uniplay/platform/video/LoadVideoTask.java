/*
 * Runs on the UI thread: creates the SDK video ad once per owner, attaching its load and
 * landing-page listeners, then asks it to load.
 */
package com.valretix.room_uniplay.platform.video;

import android.app.Activity;

import com.uniplay.adsdk.VideoAd;

class LoadVideoTask implements Runnable {

    final UniplayVideo video;
    final Activity activity;
    final String appKey;

    LoadVideoTask(UniplayVideo video, Activity activity, String appKey) {
        this.video = video;
        this.activity = activity;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        // Later preloads reuse the existing ad and only request a new load.
        if (video.mVideoAd == null) {
            video.mVideoAd = VideoAd.getInstance().init(activity, appKey, video.mUniplayVideoListener);
            video.mVideoAd.setOnLPGClickListener(video.mUniplayLPGListener);
        }
        video.mVideoAd.loadVideoAd();

    }
}
