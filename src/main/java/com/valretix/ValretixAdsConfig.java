package com.valretix;

/**
 * Process-wide settings of the SDK, set at init.
 */
public class ValretixAdsConfig {

    /** Directory (with a trailing separator) where ad HTML templates are kept. */
    public static String AD_HTML_ROOT_PATH = "";

    /** Whether the Mintegral SDK has been initialised in this process. */
    public static boolean mintegralStatus = false;
}
