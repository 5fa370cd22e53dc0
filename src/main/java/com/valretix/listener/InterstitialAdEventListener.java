/*
 * Each callback names our block id. onAdShow also names the platform, and onAdFailed adds a
 * ValretixAdsError and a message.
 */
package com.valretix.listener;

import com.valretix.ValretixAdsError;

/**
 * What an interstitial (or "Native") channel reports to the core.
 */
public interface InterstitialAdEventListener {

    void onCacheReady(String ourBlockId);

    void onAdShow(String ourBlockId, String platformName);

    void onAdClick(String ourBlockId);

    void onAdClose(String ourBlockId);

    void onAdFailed(String ourBlockId, ValretixAdsError error, String msg);
}
