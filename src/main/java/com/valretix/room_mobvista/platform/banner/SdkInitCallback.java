/*
 * Connects SDK initialisation to loading. Completion calls realLoadAd with the task's activity,
 * and an init error reports lifecycle 12 with text formatted from the code and message, e.g. code
 * 3 and "bad key" end the text with "3, bad key".
 */
package com.valretix.room_mobvista.platform.banner;

import android.annotation.SuppressLint;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;

class SdkInitCallback implements RequestCallback {
    final InitAndLoadTask task ;

     SdkInitCallback(InitAndLoadTask task){
        this.task = task;
    }
    @Override
    public void onComplete(Object... result) {
        task.adapter.realLoadAd(task.activity);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onError(int code, String message) {
        LogUtil.w("ValretixAdsAds_MintegralBannerAdapter", code + message);
        task.adapter.refreshLifeCycle(12, String.format("Mintegral SDK initialized fail, %d, %s",code,message));
    }
}
