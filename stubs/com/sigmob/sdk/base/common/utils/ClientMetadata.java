/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. update gives the device a random
 * client id once.
 */
package com.sigmob.sdk.base.common.utils;

import java.util.UUID;

public class ClientMetadata {

    private static String clientId;

    public static synchronized void update() {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
        }
    }

    public static synchronized String getClientId() {
        return clientId;
    }
}
