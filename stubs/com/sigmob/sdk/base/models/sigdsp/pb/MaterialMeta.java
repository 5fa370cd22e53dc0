/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls.
 */
package com.sigmob.sdk.base.models.sigdsp.pb;

public class MaterialMeta {

    public final String image_src;

    public MaterialMeta(String imageSrc) {
        this.image_src = imageSrc;
    }
}
