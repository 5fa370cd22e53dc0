/*
 * Reads the app's label, package name and versionName through SdkCore's context. getVersion falls
 * back to "" when the package is not found or has no versionName. It also keeps a volatile list of
 * package names, which getInstalledBundles checks one by one with PackageManager.
 */
package com.xy.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;

/**
 * The host app's fields the SDK sends, and the app bundles (package names) the remote
 * configuration asks to be checked for.
 */
final class AppInfo {

    /**
     * Starts empty, so getInstalledBundles returns an empty array until setNeededBundles is
     * called.
     */
    private static volatile JSONArray neededBundles = new JSONArray();

    static String getAppName() {
        Context context = SdkCore.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    static String getBundle() {
        return SdkCore.getContext().getPackageName();
    }

    static String getVersion() {
        try {
            Context context = SdkCore.getContext();
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    static void setNeededBundles(JSONArray bundles) {
        neededBundles = bundles;
    }

    /** Those of the needed bundles that are installed on the device. */
    static JSONArray getInstalledBundles() {
        JSONArray installed = new JSONArray();
        PackageManager manager = SdkCore.getContext().getPackageManager();
        for (int i = 0; i < neededBundles.length(); i++) {
            String bundle = neededBundles.optString(i);
            try {
                // Called only for its exception: a package that is not found throws
                // NameNotFoundException and is skipped. The result keeps the needed order, minus
                // the absent packages.
                manager.getPackageInfo(bundle, 0);
                installed.put(bundle);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }
}
