/*
 * Helpers that describe the current connection: a carrier name mapped to a code, a network code
 * mapped to a label, the SIM operator strings, a 0 to 5 connection type, and the Wi-Fi BSSID and
 * SSID. getNetworkType2 produces the codes that getNetworkTypeName turns into labels.
 */
package com.calsator.libs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络相关工具类.
 */
public class NetworkUtils {
    /**
     * 获取运营集团类型
     */
    public static int getOperatorType(String carrier) {
        // Matches by substring in the listed order, so the first match wins. Empty or unmatched
        // names give 0.
        if (TextUtils.isEmpty(carrier)) {
            return 0;
        }
        if (carrier.contains("移动")) {
            return 1;
        } else if (carrier.contains("电信")) {
            return 2;
        } else if (carrier.contains("联通")) {
            return 3;
        }
        return 0;
    }

    /**
     * 获取连接类型名称
     *
     * @param networkType (0-无网络 1-WIFI 2-2G 3-3G 4-4G 5-流量)
     * @return netTypeName
     */
    public static String getNetworkTypeName(int networkType) {
        String netTypeName = "";
        switch (networkType) {
            case 0:
                netTypeName = "没有连接网络";
                break;
            case 1:
                netTypeName = "wifi";
                break;
            case 2:
                netTypeName = "2G";
                break;
            case 3:
                netTypeName = "3G";
                break;
            case 4:
                netTypeName = "4G";
                break;
            case 5:
                // Code 5 falls through into default, which only breaks, so its label is kept. Any
                // code outside 0 to 5 gives an empty string.
                netTypeName = "手机流量";
            default:
                break;
        }
        return netTypeName;
    }

    /**
     * 获取运营集团.
     */
    public static String getSimOperatorName2(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May be empty when no SIM is present.
        return telephonyManager.getSimOperatorName();
    }

    /**
     * 获取运营.
     */
    public static String getSimOperator2(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the MCC followed by the MNC as a digit string, or empty when unavailable.
        return telephonyManager.getSimOperator();
    }

    /**
     * (0-无网络 1-WIFI 2-2G 3-3G 4-4G 5-流量)
     *
     * @param context 调用类的上下文
     * @return 网络状态枚举
     */

    public static int getNetworkType2(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return 0;
        }

        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        // No active or available network gives 0 before any type check.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return 0;
        }

        // wifi
        NetworkInfo wifiNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            NetworkInfo.State wifiState = wifiNetworkInfo.getState();
            if (wifiState != null) {
                // A connected or connecting Wi-Fi wins even if the active network is mobile.
                if (wifiState == NetworkInfo.State.CONNECTED
                        || wifiState == NetworkInfo.State.CONNECTING) {
                    return 1;
                }
            }
        }
        // 注意 NETWORK_TYPE_1xRTT, NETWORK_TYPE_CDMA, NETWORK_TYPE_EVDO_0,
        // NETWORK_TYPE_EVDO_A, NETWORK_TYPE_IDEN 依赖 AndroidManifest.xml
        // <uses-permission
        // android:name="android.permission.READ_PHONE_STATE"></uses-permission>
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int netType = tm.getNetworkType();
        int newStatus = 0;
        switch (netType) {
            // Unknown and unlisted types, including any newer than LTE, map to 5. For example,
            // EDGE gives 2, HSPA gives 3 and LTE gives 4.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                newStatus = 5;
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                newStatus = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                newStatus = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                newStatus = 4;
                break;
            default:
                newStatus = 5;
        }
        return newStatus;
    }

    /**
     * 获取局域网信息.
     *
     * @param context 调用类的上下文
     * @return 不为空时格式为："BSSID,SSID"
     */

    public static String getWifiInfo(Context context) {
        String ssid = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }

        WifiInfo connectionInfo;
        connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return null;
        }
        String bssid = connectionInfo.getBSSID();

        //无法直接获取wifi名称时改用当前网络的附加信息
        ssid = connectionInfo.getSSID();
        // When the name is hidden, the active network's extra info is tried instead, and it can
        // also be null.
        if ("<unknown ssid>".equalsIgnoreCase(ssid)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                ssid = info.getExtraInfo();
            } else {
                ssid = null;
            }
        }

        // Surrounding quotes are removed, so "Home" becomes Home.
        if (ssid != null && ssid.contains("\"")) {
            ssid = ssid.replaceAll("\"", "");
        }
        // Examples: a BSSID and a name give bssid,Home; only a name gives ,Home; neither gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (bssid != null) {
            sb.append(bssid);
        }
        if (ssid != null) {
            sb.append(",").append(ssid);
        }
        return sb.toString();

    }
}
