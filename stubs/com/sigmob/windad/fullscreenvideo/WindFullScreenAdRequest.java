/*
 * Stand-in, not part of the product: the Sigmob ad SDK's full-screen video request, as room_sigmob
 * builds it.
 */
package com.sigmob.windad.fullscreenvideo;

import java.util.Map;

public class WindFullScreenAdRequest {

    final String placementId;

    public WindFullScreenAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
