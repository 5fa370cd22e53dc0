/*
 * Gives the self-rendered native blocks a single shared entry point. Each call runs one
 * NativeAdLoad over the NativeV2 block's suppliers, with AbstractFixedNativePlatform as the class
 * every channel must extend.
 */
package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;

/**
 * Loads the self-rendered native (NativeV2) blocks through their channels (NativeAdLoad).
 */
public class FixedNativeAdStrategy {

    private static final FixedNativeAdStrategy sInstance = new FixedNativeAdStrategy();

    public static FixedNativeAdStrategy getInstance() {
        return sInstance;
    }

    /** Loads the slot's block; the listener hears AdEvent 1 (the List of ads) or 2 (AdError). */
    public void loadAd(Activity activity, AdSlot adSlot, AdEventListener listener) {
        // The new load is not kept here: it lives through the listener the channel holds. next()
        // starts the first usable supplier, or reports failure at once.
        new NativeAdLoad<>("NativeV2", AbstractFixedNativePlatform.class, activity, adSlot, listener).next();
    }
}
