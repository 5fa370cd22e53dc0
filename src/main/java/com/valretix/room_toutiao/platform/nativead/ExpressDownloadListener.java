/*
 * Logs the download lifecycle of an app-install express ad. Nothing is forwarded to the ad
 * instance or its callbacks.
 */
package com.valretix.room_toutiao.platform.nativead;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valretix.common.utils.LogUtil;

/**
 * ExpressNativeAdInstance的频道实例app下载回调接口
 */
class ExpressDownloadListener implements TTAppDownloadListener {

    final ExpressNativeAdInstance instance;
    /**
     * Set on the first onDownloadActive so that the repeated progress callbacks log only once. It
     * is never reset, so a download that resumes after a pause or failure logs nothing again.
     */
    private boolean isActiveLogged;

    ExpressDownloadListener(ExpressNativeAdInstance instance) {
        this.instance = instance;
    }

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {
        if (!isActiveLogged) {
            isActiveLogged = true;
            LogUtil.v("ExpressTTNativeAdInstance#onDownloadActive: 下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {
        // A failure is only logged; no retry, event or callback happens here.
        LogUtil.v("ExpressTTNativeAdInstance#onDownloadFailed: 下载失败，点击重新下载");

    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {
        LogUtil.v("ExpressTTNativeAdInstance#onDownloadFinished: 点击安装");
    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {
        LogUtil.v("ExpressTTNativeAdInstance#onDownloadPaused: 下载暂停，点击继续");
    }

    @Override
    public void onIdle() {
        LogUtil.v("ExpressTTNativeAdInstance#onIdle: 点击开始下载");
    }

    @Override
    public void onInstalled(String s, String s1) {
        LogUtil.v("ExpressTTNativeAdInstance#onInstalled: 安装完成，点击图片打开");
    }
}
