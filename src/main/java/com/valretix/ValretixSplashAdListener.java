/*
 * Splash callbacks keyed by block id. onTick gives the milliseconds left, and dismissal carries
 * how the splash ended as a FinishState.
 */
package com.valretix;

/**
 * What the splash driver reports to a splash ad.
 */
public interface ValretixSplashAdListener {

    void onAdsReady(String blockId);

    void onAdsPresent(String blockId);

    void onAdsClick(String blockId);

    void onTick(long millisUntilFinished);

    void onAdsDismissed(String blockId, ValreTixAdSDK.FinishState finishState);

    void onAdsFailure(String blockId, ValretixAdsError error, String msg);
}
