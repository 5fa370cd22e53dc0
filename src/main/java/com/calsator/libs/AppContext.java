package com.calsator.libs;

import android.content.Context;

/**
 * Holds the application context and the appKey that the library was initialised with.
 */
public class AppContext {
    private static Context context;
    private static String appKey;

    static void init(Context appContext, String key) {
        context = appContext;
        appKey = key;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }
}
