/*
 * Sets the banner size, then initialises the SDK with the adapter's keys; SdkInitCallback calls
 * realLoadAd only after init completes, so the size is ready before the view is built.
 */
package com.valretix.room_mobvista.platform.banner;

import android.app.Activity;

import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

class InitAndLoadTask implements Runnable {
    final MintegralBannerAdapter adapter;
    final Activity activity;

    InitAndLoadTask(MintegralBannerAdapter adapter, Activity activity){
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        adapter.confirmBannerSize(activity);
        MTGAdManagerHolder.getInstance().doSDKInit(activity, adapter.getAppSecret(), adapter.getThirdAppKey(), new SdkInitCallback(this));
    }
}
