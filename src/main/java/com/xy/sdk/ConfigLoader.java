/*
 * load only writes a debug log entry; it fetches nothing.
 */
package com.xy.sdk;

/**
 * Loads the remote configuration: SdkLogger requests it once, when it is first used.
 */
final class ConfigLoader {

    static void load() {
        SdkLogger.debug("ConfigLoader", "load");
    }
}
