/*
 * Writes each TTAppDownloadListener callback of an express interstitial's app download as one
 * debug line. All lines use the literal tag ValretixAds_Toutiao2Interstitial rather than a
 * constant of the interstitial class.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valretix.common.utils.LogUtil;

/**
 * Download progress of an app-download express interstitial (interaction type 4); it only logs.
 */
class Toutiao2DownloadListener implements TTAppDownloadListener {

    final Toutiao2Interstitial interstitial;

    Toutiao2DownloadListener(Toutiao2Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onIdle() {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Current over total bytes, e.g. 1024/4096, then the app name; fileName is not logged in
        // the progress lines.
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onDownloadActive: " + currBytes + "/" + totalBytes + ", " + appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onDownloadPaused: " + currBytes + "/" + totalBytes + ", " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // A failed download is logged at debug level like the rest, and nothing is reported
        // further.
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onDownloadFailed: " + currBytes + "/" + totalBytes + ", " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // totalBytes is given but not logged; only the file name and app name are.
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onDownloadFinished: " + fileName + ", " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial", "onInstalled: " + fileName + ", " + appName);
    }
}
