/*
 * Immutable pair of our block id and the host's request params, passed to a feed channel as one
 * argument.
 */
package com.valretix.core.bean;

/**
 * One feed load as the core hands it to a feed channel: our block id and the host's params
 * (a FeedAdParams).
 */
public class AdRequest {

    private final String ourBlockId;
    /**
     * Typed as Object, so the channel must cast it to the params class it expects.
     */
    private final Object adRequestParams;

    public AdRequest(String ourBlockId, Object adRequestParams) {
        this.ourBlockId = ourBlockId;
        this.adRequestParams = adRequestParams;
    }

    public String getOurBlockId() {
        return ourBlockId;
    }

    public Object getAdRequestParams() {
        return adRequestParams;
    }
}
