/*
 * Splash callbacks are keyed by our block id, except onTick and onAdSkip, which carry only a time
 * in milliseconds.
 */
package com.valretix.listener;

/**
 * What a splash channel reports to the core. closeWay: 0 normal close or time over, 1 skipped,
 * 2 not ready or could not be shown.
 */
public interface SplashAdListener {

    void onAdsReady(String ourBlockId);

    void onAdsPresent(String ourBlockId);

    void onAdsClick(String ourBlockId);

    void onTick(long millisUntilFinished);

    void onAdSkip(long millis);

    void onAdsDismissed(String ourBlockId, int closeWay);

    /**
     * Failure carries an int code rather than a ValretixAdsError.
     */
    void onAdsFailure(String ourBlockId, int code, String msg);
}
