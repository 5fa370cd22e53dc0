/*
 * Static readers of device identity, locale, stored location, serving cell, user agent and screen
 * orientation. Identifier getters check the SDK level and runtime permissions first. Instead of
 * throwing, they fall back to an empty string or a fixed pair, so callers get a value. Coordinates
 * come from PreferenceStore, where LocationHelper and its listener write them, and getLatitude
 * also starts a refresh when none is stored.
 */
package com.calsator.libs.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

/**
 * 获取设备信息
 */
public class DeviceInfo {

    public static String getLanguage2() {
        // 语言
        //获取手机当前设置的语言
        String language = "";
        Locale locale = Locale.getDefault();
        // Returns only the ISO 639 language code of the default locale, such as zh or en, without
        // a region.
        language = locale.getLanguage();
        return language;
    }

    public static String getImei(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // On API 29 and above, or on API 23 and above without READ_PHONE_STATE, the empty branch
        // falls through to return an empty string. Below API 23 the permission is granted at
        // install time.
        if (Build.VERSION.SDK_INT >= 29 ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED)) {

        } else {
            String imei = tm.getDeviceId();//获取设备imei

            return imei;
        }
        return "";
    }

    public static String getCountryCode() {
        // Three-letter ISO 3166 code of the default locale, for example CHN.
        return Locale.getDefault().getISO3Country();
    }

    public static String getImsi(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 29 ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED)) {
        } else {
            String imsi = tm.getSubscriberId();//获取imsi
            return imsi;
        }
        return "";
    }

    /**
     * 获取经度
     *
     * @return
     */
    public static String getLongitude() {
        String longitude = PreferenceStore.getInstance().getString("s_longitude");
        // getString defaults to an empty string, so the length check covers both a missing key and
        // an empty value, and both map to "0".
        if (longitude == null || longitude.length() < 1) {
            longitude = "0";
        }
        return longitude;
    }

    /**
     * 获取纬度
     *
     * @return
     */
    public static String getLatitude(Context context) {
        String latitude = PreferenceStore.getInstance().getString("s_latitude");
        if (latitude == null || latitude.length() < 1) {
            latitude = "0";
            // The refresh may fill both coordinates later, from a cached fix or through the update
            // listener, but this call still returns "0". getLongitude never triggers a refresh.
            LocationHelper.getInstance(context).refreshLocation();
        }
        return latitude;
    }

    /**
     * 获取MAC地址.
     */
    public static String getMacAddress(Context context) {
        String macAddress = null;
        // API 23 and above use the no-argument lookup; older levels read through WifiManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            macAddress = MacAddressUtils.getMacAddress();
        } else {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macAddress = MacAddressUtils.getMacAddress(wifiManager);
        }

        return macAddress;
    }

    /**
     * 获取android id
     */
    public static String getAndroidId(Context context) {
        String s;
        try {
            // Any exception while reading the setting yields an empty string.
            s = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            s = "";
        }
        return s;
    }

    /**
     * 获取基站信息数组，
     *
     * @param context context
     * @return {LAC(CDMA 为网络ID), 小区ID(CDMA 为基站ID)}
     */
    public static int[] getCellIds(Context context) {
        // The result is {LAC, cell id} for GSM and {network id, base station id} for CDMA, in that
        // order.
        int LacId = 0;
        int localCellId = 0;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 移动设备类型. GSM 手机的 PHONE_TYPE_GSM 和运营商所提供的移动网络技术没关系.
        CellLocation cellLocation = null;
        // On API 23 and above the cell is read only with coarse or fine location permission. A
        // thrown exception leaves it null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                try {
                    cellLocation = telephonyManager.getCellLocation();
                }catch (Exception e){

                }
            }
        }else {
            cellLocation = telephonyManager.getCellLocation();
        }
        if (cellLocation != null) {
            // The phone type picks the cast; any type other than CDMA is treated as GSM.
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                CdmaCellLocation location1 = (CdmaCellLocation) cellLocation;
                localCellId = location1.getBaseStationId();
                LacId = location1.getNetworkId();
            } else {
                GsmCellLocation location = (GsmCellLocation) cellLocation;
                localCellId = location.getCid();
                LacId = location.getLac();
            }
        } else {
            //无基站信息时使用固定值
            localCellId = 28883;
            // With no cell location, including when permission is missing, both values are fixed
            // constants rather than zero.
            LacId = 34860;
        }
        int[] ids = {LacId, localCellId};
        return ids;
    }

    /**
     * 获取用户代理类型
     *
     * @return
     */
    public static String getUserAgent(Context context) {
        String userAgent = "";
        // API 17 and above read the default agent without a view. Older levels build a WebView,
        // which must happen on the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            WebView webview = new WebView(context);
            WebSettings webSettings = webview.getSettings();
            userAgent = webSettings.getUserAgentString();
        }

        return userAgent;
    }

    /**
     * 获取设备序列号，无法获取时返回空字符串.
     */
    public static String getSerialNumber(Context context) {
        String sn = "";
        // API 29 and above return an empty string. API 26 to 28 need READ_PHONE_STATE and
        // otherwise return empty. Older levels read Build.SERIAL with no check.
        if (Build.VERSION.SDK_INT >= 29) {

        } else if (Build.VERSION.SDK_INT >= 26) {
            //android 8.0及以上使用Build.getSerial()
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                sn = Build.getSerial();
            }
        } else {
            sn = Build.SERIAL;
        }
        return sn;
    }

    /**
     * 设备方向.
     */
    public static int getOrientation(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Returns a Configuration constant: 1 for portrait, 2 for landscape, 0 when undefined.
        return configuration.orientation;
    }
}
