/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. fromUrl names a URL's file by the
 * hex hash of the URL.
 */
package com.sigmob.sdk.base.common.utils;

public class FileNameUtils {

    public static String fromUrl(String url) {
        return Integer.toHexString(String.valueOf(url).hashCode());
    }
}
