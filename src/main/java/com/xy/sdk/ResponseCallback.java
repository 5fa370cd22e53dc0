/*
 * Implemented by callers of ParamKeys.requestAd; ParamSource always passes exactly one non-null
 * argument.
 */
package com.xy.sdk;

/**
 * Receives the answer to one ad request: the ad, or the error with a null ad.
 */
interface ResponseCallback {
    void onResponse(AdTracker response, Exception error);
}
