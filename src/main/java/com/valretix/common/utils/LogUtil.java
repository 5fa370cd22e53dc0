/*
 * Thin wrappers over android.util.Log at the debug, info, verbose, warning and error levels; the
 * one-argument forms use the fixed tag below.
 */
package com.valretix.common.utils;

import android.util.Log;

/**
 * The SDK's log: every line goes to android.util.Log, under the caller's tag or the SDK's own.
 */
public class LogUtil {

    /**
     * Default tag for calls that pass none; callers supply their own module tags, such as
     * ValretixAds_Registry.
     */
    private static final String TAG = "ValretixAds";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null", so a null never reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
