/*
 * Contract for one express template ad: the host renders it, sets the interaction callback, adds
 * the view from getExpressNativeAdView to its layout and calls destroy when done.
 */
package com.valretix.ads.api;

import android.view.View;

import com.valretix.openapi.MGExpressAd;

/**
 * One express template ad: the channel renders it into its own view.
 */
public interface ExpressNativeAdData {

    void render();

    void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback);

    void destroy();

    /** The channel's pattern (image mode) of the ad, -1 when unknown. */
    int getAdPatternType();

    /** The ad's view, for the host to add to its layout. */
    View getExpressNativeAdView();
}
