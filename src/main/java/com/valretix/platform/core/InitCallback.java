/*
 * Two outcomes: success with no data, or fail with the Throwable that stopped it.
 */
package com.valretix.platform.core;

/**
 * Result of a third-party SDK's initialisation.
 */
public interface InitCallback {
    void success();

    void fail(Throwable t);
}
