/*
 * Reads the host app's label and versionCode from PackageManager, returning empty defaults instead
 * of throwing.
 */
package com.valretix.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the host app's own package.
 */
public class PackageUtil {

    /** The host app's label, or "" when it cannot be read. */
    public static String getAppName(Context context) {
        // Any exception is caught and logged, so callers always get a string, though it may be
        // empty.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            LogUtil.w("getAppName: " + e);
            return "";
        }
    }

    /** The host app's versionCode, or 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            // Looks up the app's own package with no flags; only the versionCode field is used.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught here; any other exception propagates.
            return 0;
        }
    }
}
