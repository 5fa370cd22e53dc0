/*
 * Callback contract for a drift ad's life: load, start of play, end of play and error. Each call
 * carries the placement id it concerns.
 */
package com.sigmob.sdk.drift;

import com.sigmob.sdk.base.models.SigmobError;

/**
 * Receives the results of a DriftAdLoader, on the main thread.
 */
public interface DriftAdListener {
    void onDriftAdLoadSuccess(String placementId);

    void onDriftAdStartPlay(String placementId);

    void onDriftAdPlayEnd(String placementId);

    void onDriftAdError(SigmobError error, String placementId);
}
