/*
 * Runs on the main looper after show: it reports "03", caps the SDK's video cache at 30 MB and
 * creates the SplashAd for the container, activity and listener held by BaiduSplash.
 */
package com.valretix.room_baidu.platform.splash;

import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;

class SplashAdLoadTask implements Runnable {

    final BaiduSplash splash;
    final ViewGroup container;
    final String blockId;

    SplashAdLoadTask(BaiduSplash pSplash, ViewGroup pContainer , String pBlockId) {
        this.splash = pSplash;
        this.container = pContainer;
        this.blockId = pBlockId;
    }

    @Override
    public void run() {
        splash.reportEvent("03");
        SplashAd.setMaxVideoCacheCapacityMb(30);
        splash.mSplashAd = new SplashAd(splash.mActivity.get(), container, splash.mBaiduSplashListener, blockId, true);
    }
}
