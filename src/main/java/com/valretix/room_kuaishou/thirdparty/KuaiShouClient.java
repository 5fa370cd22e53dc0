/*
 * Static-only gate that lets KsAdSDK.init run at most once per process, under the class lock.
 */
package com.valretix.room_kuaishou.thirdparty;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDK;

/**
 * 快手 SDK 初始化
 */
public class KuaiShouClient {

    /**
     * Read and written only inside the synchronized method, so it needs no volatile. A throwing
     * init leaves it false, and the next call tries again.
     */
    private static boolean sInit;

    private KuaiShouClient() {
    }

    /**
     * Initialises the SDK once per process with the first non-empty app key; later calls do
     * nothing. Until it has run, KsAdSDK.getAdManager() gives null.
     */
    public static synchronized void initSDK(Context context, String appKey) {
        if (sInit || TextUtils.isEmpty(appKey)) {
            return;
        }
        // The application context is passed so the SDK never holds on to the caller's activity.
        KsAdSDK.init(context.getApplicationContext(), appKey);
        sInit = true;
    }
}
