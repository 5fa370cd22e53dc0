/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls.
 */
package com.sigmob.sdk.base.common;

import com.sigmob.volley.toolbox.g;

public class AdResourceManager {

    private static final g DOWNLOADER = new g();

    public static g getDownloader() {
        return DOWNLOADER;
    }
}
