/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls.
 */
package com.sigmob.sdk.base.common;

public class Constants {
    public static final String AD_TYPE = "ad_type";
}
