package com.valretix.core;

import android.content.Context;

/**
 * Process-wide values the adapters read; set by ValreTixAdSDK.init.
 */
public class ClientProperties {

    /** The host app's application context. */
    public static Context sApplicationContext;

    /**
     * Direct-download policy: -1 or 0 Wi-Fi only, 2 every network, any other value the ad SDK's
     * default.
     */
    public static int mDownloadConfirmPolicy;
}
