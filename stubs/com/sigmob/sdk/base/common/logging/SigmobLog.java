/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. Logs with android.util.Log.
 */
package com.sigmob.sdk.base.common.logging;

import android.util.Log;

public class SigmobLog {

    private static final String TAG = "SigmobLog";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
