/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls.
 */
package com.sigmob.sdk.base.models;

import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;

public class BaseAdUnit {

    private final String adslotId;
    private final String requestId;
    private final String crid;
    private final MaterialMeta material;

    public BaseAdUnit(String adslotId, String requestId, String crid, MaterialMeta material) {
        this.adslotId = adslotId;
        this.requestId = requestId;
        this.crid = crid;
        this.material = material;
    }

    public String getadslot_id() {
        return adslotId;
    }

    public String getRequest_id() {
        return requestId;
    }

    public String getCrid() {
        return crid;
    }

    public MaterialMeta getMaterial() {
        return material;
    }
}
