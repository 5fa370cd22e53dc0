/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. The drift code passes null for the
 * last two arguments; their meaning is not known here.
 */
package com.sigmob.sdk.base.models;

public class LoadAdRequest {

    private final String placementId;

    public LoadAdRequest(String clientId, String placementId, int adType, Object extra1, Object extra2) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
