/*
 * Stand-in, not part of the product: the Sigmob ad SDK's app ids, as room_sigmob gives them.
 */
package com.sigmob.windad;

public class WindAdOptions {

    public final String appId;
    public final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
