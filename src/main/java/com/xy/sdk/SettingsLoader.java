/*
 * Each step has its own catch, so a failed user-agent lookup still lets location updates start,
 * and either failure is only logged. When the first step fails, DeviceInfo.userAgent stays "".
 */
package com.xy.sdk;

import android.webkit.WebSettings;

/**
 * Loads the device settings the requests carry: the WebView's user agent and, where permitted,
 * the last known location.
 */
final class SettingsLoader {

    static void load() {
        try {
            DeviceInfo.userAgent = WebSettings.getDefaultUserAgent(SdkCore.getContext());
        } catch (Exception e) {
            SdkLogger.warn("SettingsLoader.userAgent", e);
        }
        try {
            LocationHelper.startLocationUpdates();
        } catch (Exception e) {
            SdkLogger.warn("SettingsLoader.location", e);
        }
    }
}
