/*
 * Callback that install creates for each advert. When the shared package receiver reports an added
 * or replaced package, it records the advert as finished and removes itself from the installer's
 * listener queue.
 */
package com.calsator.libs.util;

import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.report.ReportHelper;

// Reports the finished install of an advert's app, then unregisters itself.
class AdvertInstallCallback implements ApkInstaller.InstallListener {
    final ApkInstaller installer;
    final AdvertModel advert;

    AdvertInstallCallback(ApkInstaller installer, AdvertModel advert) {
        this.installer = installer;
        this.advert = advert;
    }

    @Override
    public void onPackageAdded(String packageName) {
        ReportHelper.reportFinish(advert);
        installer.removeInstallListener(this);
    }
}
