/*
 * Stand-in, not part of the product: the Kuaishou ad SDK's load request, as room_kuaishou builds it.
 */
package com.kwad.sdk.protocol.model;

public class AdScene {

    public final long posId;
    public int adNum;
    public int width;
    public int height;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
