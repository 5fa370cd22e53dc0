/*
 * Entry point of the SDK. init stores the application context and the HTML cache path, parses the
 * configuration and checks channel integration. It sets the ready flag only when all of that
 * completes, and isSdkReady reads that flag from any thread.
 */
package com.valretix;

import android.content.Context;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.ChannelRegistry;
import com.valretix.core.ClientProperties;
import com.valretix.core.config.ConfigManager;

import java.io.File;

/**
 * The SDK's entry point: the host app calls init once with its configuration before it creates
 * any ad.
 */
public class ValreTixAdSDK {

    private static final String TAG = "ValretixAds_SDK";

    /** How a splash ended, in the order of the channels' close way (0, 1, 2). */
    public enum FinishState {
        /** Shown to its end, or closed by the ad. */
        FINISHED,
        /** Skipped by the user. */
        SKIPPED,
        /** Not ready, or it could not be shown. */
        NOT_SHOWN
    }

    /**
     * volatile so isSdkReady sees the latest value without taking the class lock that init holds.
     */
    private static volatile boolean sSdkReady;

    /**
     * Reads the configuration (the JSON text described in the README), registers the channels and
     * runs their integration checks. A configuration that cannot be read leaves the SDK not ready.
     */
    public static synchronized void init(Context context, String configJson) {
        // Cleared first, so a later init that fails leaves the SDK not ready instead of keeping an
        // earlier success.
        sSdkReady = false;
        // Only the application context is kept, so an activity passed in is not held for the life
        // of the process.
        Context app = context.getApplicationContext();
        ClientProperties.sApplicationContext = app;
        // Templates go under valretix_html in the app's cache directory. The trailing separator
        // lets file names be appended directly.
        ValretixAdsConfig.AD_HTML_ROOT_PATH = new File(app.getCacheDir(), "valretix_html").getPath() + File.separator;
        if (!ConfigManager.get().init(configJson)) {
            LogUtil.e(TAG, "init failed: the configuration cannot be read");
            return;
        }
        ChannelRegistry.get().checkIntegration(app);
        sSdkReady = true;
        LogUtil.i(TAG, "init done");
    }

    public static boolean isSdkReady() {
        return sSdkReady;
    }
}
