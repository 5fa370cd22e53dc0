/*
 * Stand-in, not part of the product: the Sigmob ad SDK's splash request, as room_sigmob builds it.
 */
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    final String placementId;
    boolean disableAutoHideAd;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
        disableAutoHideAd = disable;
    }

    /**
     * The delay is ignored in this stub, unlike the Sigmob SDK, which uses it as the longest time
     * the splash may take from request to display.
     */
    public void setFetchDelay(int delay) {
    }
}
