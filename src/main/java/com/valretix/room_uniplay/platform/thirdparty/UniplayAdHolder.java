/*
 * Static-only check, under the class lock, of whether four Uniplay SDK classes load; a true answer
 * is kept for the rest of the process.
 */
package com.valretix.room_uniplay.platform.thirdparty;

import android.content.Context;

import com.valretix.core.helper.ReflectHelper;

/**
 * Tells whether the Uniplay SDK is in the app. Nothing is initialised here: the adapters give
 * each SDK object the app key themselves.
 */
public class UniplayAdHolder {

    private static final String CLASS_NAME_BANNER = "com.uniplay.adsdk.AdView";
    private static final String CLASS_NAME_INTERSTITIAL = "com.uniplay.adsdk.InterstitialAd";
    private static final String CLASS_NAME_VIDEO = "com.uniplay.adsdk.VideoAd";
    private static final String CLASS_NAME_NATIVE = "com.uniplay.adsdk.AdNative";

    /**
     * Volatile so the first, unlocked read sees a true set by another thread.
     */
    private static volatile boolean sdkIncluded;

    private UniplayAdHolder() {
    }

    /**
     * Only a positive result is cached; while a class is missing every call checks again.
     */
    public static boolean isSDKIncluded(Context context) {
        if (!sdkIncluded) {
            synchronized (UniplayAdHolder.class) {
                if (!sdkIncluded) {
                    // Banner, interstitial, video and native classes must all load; && stops at
                    // the first missing class.
                    sdkIncluded = ReflectHelper.classExists(CLASS_NAME_BANNER)
                            && ReflectHelper.classExists(CLASS_NAME_INTERSTITIAL)
                            && ReflectHelper.classExists(CLASS_NAME_VIDEO)
                            && ReflectHelper.classExists(CLASS_NAME_NATIVE);
                }
            }
        }
        return sdkIncluded;
    }
}
