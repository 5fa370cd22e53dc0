/*
 * Reports whether a package with exactly the given name appears in the installed package list,
 * scanning it in order.
 */
package com.calsator.libs.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class PackageChecker {
    public static boolean isPackageInstalled(Context context, String PackageName) {
        if (null == context || null == PackageName) {
            return false;
        }

        List<PackageInfo> packageInfos = null;
        try {
            packageInfos = context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null arguments, a failed query and an empty list all give false.
        if (packageInfos == null || packageInfos.size() == 0) {
            return false;
        }

        for (PackageInfo packageInfo : packageInfos) {
            if (PackageName.equals(packageInfo.packageName)) {
                return true;
            }
        }

        return false;
    }
}
