/*
 * Handles the template zip download for GDT_YSSplash. On completion the zip is unpacked,
 * isTemplateDownloadOk is set and the adapter is asked whether it is ready. A failed unzip reports
 * code 10010, and a failed download reports code 10001.
 */
package com.valretix.room_gdt.platform.splash;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;

class TemplateDownloadListener implements DownloadListener {
    final GDT_YSSplash ysSplash;

    TemplateDownloadListener(GDT_YSSplash ysSplash) {
        this.ysSplash = ysSplash;
    }

    @Override
    public void onDownloadStarted() {
        LogUtil.v("ValretixAds_GDT_YSSplash", "onDownloadStarted");
    }

    @Override
    public void onDownloadProcess(double progress, long speed) {
        // Unused.
    }

    @Override
    public void onDownloadCompleted() {
        LogUtil.i("ValretixAds_GDT_YSSplash", "onDownloadCompleted");
        // The flag is set only after unpacking succeeds, because the splash view reads the
        // directory, not the zip.
        if (IdsUtil.uncompressZip(ysSplash.mTemplateZipPath, ysSplash.mTemplateDirPath)) {
            ysSplash.isTemplateDownloadOk = true;
            ysSplash.callbackAdReady();
        } else {
            LogUtil.w("ValretixAds_GDT_YSSplash", "Template file download success, but uncompress failed.");
            ysSplash.mStatusCode = 4;
            ysSplash.callbackFailed(10010,
                    "Template file download success, but uncompress failed.");
        }
    }

    @Override
    public void onDownloadFailed(String errorMsg) {
        LogUtil.w("onDownloadFailed->" + errorMsg);
        ysSplash.callbackFailed(10001, "onDownloadFailed->" + errorMsg);
    }
}
