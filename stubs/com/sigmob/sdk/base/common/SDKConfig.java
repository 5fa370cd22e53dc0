/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. getAdsUrl gives the ads URL set
 * with setAdsUrl (the example and the tests point it at the local stand-in server); null before.
 */
package com.sigmob.sdk.base.common;

public class SDKConfig {

    private static final SDKConfig INSTANCE = new SDKConfig();

    private volatile String adsUrl;

    public static SDKConfig sharedInstance() {
        return INSTANCE;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public void setAdsUrl(String adsUrl) {
        this.adsUrl = adsUrl;
    }
}
