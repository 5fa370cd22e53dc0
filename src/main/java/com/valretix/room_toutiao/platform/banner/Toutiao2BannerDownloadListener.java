/*
 * Each TTAppDownloadListener callback becomes one debug line under Toutiao2Banner.TAG, so a
 * banner's app download can be followed in the log.
 */
package com.valretix.room_toutiao.platform.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valretix.common.utils.LogUtil;

/**
 * Download progress of an app-download banner (interaction type 4); it only logs.
 */
class Toutiao2BannerDownloadListener implements TTAppDownloadListener {

    final Toutiao2Banner banner;

    Toutiao2BannerDownloadListener(Toutiao2Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onIdle() {
        LogUtil.d(Toutiao2Banner.TAG, "onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress prints as current over total bytes, e.g. 512/2048, followed by the app name;
        // fileName is left out.
        LogUtil.d(Toutiao2Banner.TAG, "onDownloadActive: " + currBytes + "/" + totalBytes + ", " + appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.d(Toutiao2Banner.TAG, "onDownloadPaused: " + currBytes + "/" + totalBytes + ", " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.d(Toutiao2Banner.TAG, "onDownloadFailed: " + currBytes + "/" + totalBytes + ", " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // The finished and installed lines log the file name and app name but no byte counts.
        LogUtil.d(Toutiao2Banner.TAG, "onDownloadFinished: " + fileName + ", " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.d(Toutiao2Banner.TAG, "onInstalled: " + fileName + ", " + appName);
    }
}
