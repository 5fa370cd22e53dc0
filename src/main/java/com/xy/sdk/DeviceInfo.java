/*
 * Each getter reads a system service or a Build field and maps null to "" through orEmpty. The
 * getters that touch TelephonyManager, ConnectivityManager or WifiManager also catch any
 * exception, such as a SecurityException when a permission is missing, and return "". getUserAgent
 * returns whatever SettingsLoader stored, which is "" before it runs.
 */
package com.xy.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The device fields the SDK sends with its requests. A value the device withholds (no permission,
 * no service) is sent as "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
final class DeviceInfo {

    /** Set by SettingsLoader from the WebView's default user agent. */
    static String userAgent = "";

    static String getUserAgent() {
        return userAgent;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) SdkCore.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    static String getImei() {
        try {
            // getDeviceId throws without the phone-state permission, hence the catch-all.
            return orEmpty(telephony().getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    static String getImsi() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    static String getPlmn() {
        try {
            return orEmpty(telephony().getNetworkOperator());
        } catch (Exception e) {
            return "";
        }
    }

    static String getAndroidId() {
        return orEmpty(Settings.Secure.getString(SdkCore.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    static String getModel() {
        return orEmpty(Build.MODEL);
    }

    static String getMake() {
        return orEmpty(Build.MANUFACTURER);
    }

    static String getBrand() {
        return orEmpty(Build.BRAND);
    }

    static String getLanguage() {
        // The ISO language code of the default locale, such as "en", not a full tag such as
        // "en-US".
        return Locale.getDefault().getLanguage();
    }

    /** "wifi", "mobile" and so on, or "" without a connection. */
    static String getConnectionType() {
        try {
            ConnectivityManager manager = (ConnectivityManager) SdkCore.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Locale.ROOT keeps the lowercasing independent of the device locale, so "WIFI" always
            // becomes "wifi".
            return info == null ? "" : info.getTypeName().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }

    static String getMac() {
        try {
            // Uses the application context for WifiManager so the service is not tied to an
            // activity context.
            WifiManager manager = (WifiManager) SdkCore.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(manager.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    static String getOs() {
        return "Android";
    }

    static String getOsVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }
}
