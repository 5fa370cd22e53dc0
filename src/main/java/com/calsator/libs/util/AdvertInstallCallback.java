package com.calsator.libs.util;

import android.text.TextUtils;

import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.report.ReportHelper;

// Reports the finished install of an advert's app, then unregisters itself; other packages are
// passed over.
class AdvertInstallCallback implements ApkInstaller.InstallListener {
    final ApkInstaller installer;
    final AdvertModel advert;

    AdvertInstallCallback(ApkInstaller installer, AdvertModel advert) {
        this.installer = installer;
        this.advert = advert;
    }

    @Override
    public void onPackageAdded(String packageName) {
        if (!TextUtils.equals(packageName, advert.appPackageName)) {
            return;
        }
        ReportHelper.reportFinish(advert);
        installer.removeInstallListener(this);
    }
}
