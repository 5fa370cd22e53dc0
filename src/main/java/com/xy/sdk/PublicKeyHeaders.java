/*
 * Header map that sends the config's public key under XY-Public-Key.
 */
package com.xy.sdk;

import java.util.HashMap;

class PublicKeyHeaders extends HashMap<String, String>
{
    final PublicKeyConfig config;
    
    PublicKeyHeaders(final PublicKeyConfig config) {
        super();
        this.config = config;
        this.put("XY-Public-Key", config.publicKey);
    }
}
