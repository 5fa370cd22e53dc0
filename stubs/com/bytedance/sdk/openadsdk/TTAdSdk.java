/*
 * Stand-in, not the Toutiao (Pangle) SDK: written from the calls of room_toutiao so that the room
 * compiles and runs without the real SDK. StandInAdNative and StandInAd describe the behaviour.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = StandInAdNative::new;
    private static volatile TTAdConfig sConfig;

    private TTAdSdk() {
    }

    /** Records the configuration (app id and name); nothing else is set up. */
    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    /** The manager once init has run, else null. */
    public static TTAdManager getAdManager() {
        return sConfig == null ? null : MANAGER;
    }
}
