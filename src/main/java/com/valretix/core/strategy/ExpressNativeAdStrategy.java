/*
 * Gives the template blocks a single shared entry point. Each call runs one NativeAdLoad over the
 * Template block's suppliers, with AbstractExpressNativePlatform as the class every channel must
 * extend.
 */
package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

/**
 * Loads the template (Template) blocks through their channels (NativeAdLoad).
 */
public class ExpressNativeAdStrategy {

    private static final ExpressNativeAdStrategy sInstance = new ExpressNativeAdStrategy();

    public static ExpressNativeAdStrategy getInstance() {
        return sInstance;
    }

    /** Loads the slot's block; the listener hears AdEvent 1 (the List of ads) or 2 (AdError). */
    public void loadAd(Activity activity, AdSlot adSlot, AdEventListener listener) {
        // Nothing keeps the load: the channel keeps it alive through the listener it was handed.
        // next() starts the first usable supplier, or fails straight away when there is none.
        new NativeAdLoad<>("Template", AbstractExpressNativePlatform.class, activity, adSlot, listener).next();
    }
}
