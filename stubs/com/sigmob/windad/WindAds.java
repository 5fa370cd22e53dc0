/*
 * Stand-in, not part of the product: plays the Sigmob ad SDK's setup for room_sigmob.
 * startWithOptions records the app id and key.
 */
package com.sigmob.windad;

import android.content.Context;

public final class WindAds {

    private static final WindAds INSTANCE = new WindAds();

    private WindAdOptions options;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
    }
}
