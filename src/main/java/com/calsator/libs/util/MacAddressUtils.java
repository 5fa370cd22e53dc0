/*
 * Reads the Wi-Fi MAC address in one of two ways: by walking network interfaces for wlan0, or from
 * WifiManager's connection info. Both return null when nothing is found.
 */
package com.calsator.libs.util;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 获取MAC地址
 */
public class MacAddressUtils {

    /**
     * Reads the address of the wlan0 interface (API 23 and later); null when there is none.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts; the first match ends the search whether
                // or not it has an address.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return null;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon; a negative byte
                    // still gives two digits, so -1 prints FF.
                    sb.append(String.format("%02X:", b));
                }
                // Drops the trailing colon, so six bytes give 17 characters: twelve hex digits and
                // five colons; an empty array gives an empty string.
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is logged with its message, and the method then
            // returns null.
            Logger.log("MacAddressUtils", e.getMessage());
        }
        return null;
    }

    /**
     * Reads the address from the Wi-Fi connection info (before API 23).
     */
    public static String getMacAddress(WifiManager wifiManager) {
        if (wifiManager == null) return null;
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
}
