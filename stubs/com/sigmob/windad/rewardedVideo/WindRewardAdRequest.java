/*
 * Stand-in, not part of the product: the Sigmob ad SDK's rewarded video request, as room_sigmob
 * builds it.
 */
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {

    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
