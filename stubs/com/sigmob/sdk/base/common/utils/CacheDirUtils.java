/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. The cache is a "sigmob" folder in
 * java.io.tmpdir.
 */
package com.sigmob.sdk.base.common.utils;

import java.io.File;

public class CacheDirUtils {

    public static String getCachePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "sigmob");
        dir.mkdirs();
        return dir.getPath();
    }
}
