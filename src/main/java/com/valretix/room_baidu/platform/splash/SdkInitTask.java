/*
 * Runs the Baidu SDK init with the stored activity and app key; BaiduSplash posts it to the main
 * looper when preload is called from another thread.
 */
package com.valretix.room_baidu.platform.splash;

import android.app.Activity;

import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

class SdkInitTask implements Runnable {

    final BaiduSplash splash;
    final Activity activity;
    final String appKey;

    SdkInitTask(BaiduSplash pSplash , Activity pActivity, String pAppKey) {
        this.splash = pSplash;
        this.activity = pActivity;
        this.appKey = pAppKey;
    }

    @Override
    public void run() {
        BaiDuSDKController.getInstance().init(activity, appKey);
    }
}
