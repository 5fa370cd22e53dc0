/*
 * Receives the result of averaging the icon bitmap's colour and stores the RGB values on the ad
 * bean. It then marks the native ad as loaded on the owning splash adapter and asks that adapter
 * to report readiness.
 */
package com.valretix.room_gdt.platform.splash;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.tasks.RGBAverageTask;

class AverageColorCallback implements RGBAverageTask.Callback {
    final GDT_YSSplash.NativeDownloadCallback downloadListener;
    final NativeAdBean adBean;

    AverageColorCallback(GDT_YSSplash.NativeDownloadCallback downloadListener,NativeAdBean adBean) {
        this.downloadListener = downloadListener;
        this.adBean = adBean;
    }

    @Override
    public void onSuccess(int r, int g, int b, int a) {
        adBean.red = r;
        adBean.green = g;
        adBean.blue = b;
        // 平均色取完之后，才能回调素材已准备好
        downloadListener.ysSplash.isAdLoadOk = true;
        downloadListener.ysSplash.mNativeAdBean = adBean;
        downloadListener.ysSplash.callbackAdReady();
    }

    @Override
    public void onFailure(String msg) {
        LogUtil.w("ValretixAds_GDT_YSSplash", msg);
        // A failed colour average still counts as a loaded ad, and the bean keeps whatever colour
        // fields it already had.
        downloadListener.ysSplash.isAdLoadOk = true;
        downloadListener.ysSplash.mNativeAdBean = adBean;
        downloadListener.ysSplash.callbackAdReady();
    }

}
