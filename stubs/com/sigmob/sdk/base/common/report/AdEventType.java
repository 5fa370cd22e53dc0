/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls.
 */
package com.sigmob.sdk.base.common.report;

public enum AdEventType {
    INIT("init"), REQUEST("request"), RESPOND("respond"), LOADEND("loadend");

    private final String value;

    AdEventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
