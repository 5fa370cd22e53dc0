/*
 * Callback for the AdEvents of one ad or one load.
 */
package com.valretix.core.strategy;

/**
 * Receives the AdEvents of a native or template ad.
 */
public interface AdEventListener {

    void onEvent(AdEvent event);
}
