/*
 * Mirrors Android log calls to a remote logging endpoint. The static initializer builds one
 * NetworkClient, collects app, device and screen details into logExtras, and posts them to
 * sdk/configuration; ConfigCallback then sets logLevel from the reply. Each logging method logs
 * locally through android.util.Log, returns Log's result, and calls send. send drops the record
 * while logLevel is 0 or below it, and otherwise posts JSON to sdk/logging. Class initialization
 * runs on first use, so the configuration request goes out the first time any method is called.
 */
package com.xy.sdk;

import android.net.Uri;
import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class SdkLogger {

    /**
     * One client serves both the configuration request and every log upload.
     */
    private static final NetworkClient logClient = new NetworkClient();

    /**
     * Filled only in the static block; send copies it into a new JSONObject per record, so
     * per-call extras never change it.
     */
    private static final Map<String, String> logExtras = new HashMap<>();
    /**
     * Indexed by Log priority; send only passes DEBUG (3) to ERROR (6), so lower slots are never
     * read.
     */
    private static final String[] levelNames = {"", "", "", "DEBUG", "INFO", "WARN", "ERROR"};


    // 0 disables remote logging until the configuration sets a level
    static volatile int logLevel = 0;


    static {
        logClient.addInterceptor(new PublicKeyConfig());
        logClient.setDefaultHeader("User-Agent", DeviceInfo.getUserAgent());

        // Built from SdkCore.apiBaseUrl, which must be set before this class is first used.
        Uri configUrl = Uri.parse(SdkCore.apiBaseUrl).buildUpon().appendEncodedPath("sdk/configuration").build();

        logExtras.put("app_name", AppInfo.getAppName());
        logExtras.put("app_bundle", AppInfo.getBundle());
        logExtras.put("app_version", AppInfo.getVersion());
        logExtras.put("sdk_version", "2.2.0");
        logExtras.put("oaid", SdkCore.getSdkInfo());
        logExtras.put("imei", DeviceInfo.getImei());
        logExtras.put("imsi", DeviceInfo.getImsi());
        logExtras.put("plmn", DeviceInfo.getPlmn());
        logExtras.put("android_id", DeviceInfo.getAndroidId());
        logExtras.put("model", DeviceInfo.getModel());
        logExtras.put("make", DeviceInfo.getMake());
        logExtras.put("brand", DeviceInfo.getBrand());
        logExtras.put("language", DeviceInfo.getLanguage());
        logExtras.put("connection_type", DeviceInfo.getConnectionType());
        logExtras.put("mac", DeviceInfo.getMac());
        logExtras.put("os", DeviceInfo.getOs());
        logExtras.put("os_version", DeviceInfo.getOsVersion());
        logExtras.put("screen_width", Integer.toString(ScreenSizeUtils.getScreenWidth()));
        logExtras.put("screen_height", Integer.toString(ScreenSizeUtils.getScreenHeight()));
        logExtras.put("screen_dpi", Integer.toString(ScreenSizeUtils.getScreenDpi()));
        logExtras.put("screen_px_ratio", Float.toString(ScreenSizeUtils.getPixelRatio()));

        // The request is asynchronous, so logLevel stays 0 until ConfigCallback runs and early
        // records are logged locally only.
        logClient.enqueuePost(configUrl.toString(), new JSONObject(logExtras).toString(), new ConfigCallback());
    }

    static int debug(String tag, String msg, Map<String, Object> extraValues) {

        int result = Log.d(tag, msg);

        send(Log.DEBUG, tag, msg, null, extraValues);

        return result;
    }


    /**
     * Logged locally at verbose level but sent as DEBUG.
     */
    static int verbose(String tag, String msg) {

        int result = Log.v(tag, msg);

        send(Log.DEBUG, tag, msg, null, null);

        return result;
    }

    static int debug(String tag, String msg) {
        int result = Log.d(tag, msg);

        send(Log.DEBUG, tag, msg, null, null);

        return result;
    }

    /**
     * Sent as ERROR, the highest level in levelNames.
     */
    static int wtf(String tag, String msg) {
        int result = Log.wtf(tag, msg);

        send(Log.ERROR, tag, msg, null, null);

        return result;
    }

    static int info(String tag, String msg, Map<String, Object> extraValues) {

        int result = Log.i(tag, msg);

        send(Log.INFO, tag, msg, null, extraValues);

        return result;
    }

    static int error(String tag, String msg, Throwable t, Map<String, Object> extraValues) {

        // The local entry omits the throwable; the remote record includes its message and stack.
        int result = Log.e(tag, msg);

        send(Log.ERROR, tag, msg, t, extraValues);

        return result;
    }

    static int error(String tag, String msg, Map<String, Object> extraValues) {

        int result = Log.e(tag, msg);

        send(Log.ERROR, tag, msg, null, extraValues);

        return result;
    }

    static int warn(String tag, String msg, Map<String, Object> extraValues) {
        int result = Log.w(tag, msg);

        send(Log.WARN, tag, msg, null, extraValues);

        return result;

    }

    static int warn(String tag, Throwable t, Map<String, Object> extraValues) {
        int result = Log.w(tag, t);

        // The throwable is required here and in the other Throwable overloads, which read its
        // message.
        send(Log.WARN, tag, t.getLocalizedMessage(), t, extraValues);

        return result;
    }

    static int wtf(String tag, Throwable t, Map<String, Object> extraValues) {
        int result = Log.wtf(tag, t);

        send(Log.ERROR, tag, t.getLocalizedMessage(), t, extraValues);

        return result;
    }

    static int error(String tag, String msg, Throwable t) {

        int result = Log.e(tag, msg, t);

        send(Log.ERROR, tag, msg, t, null);

        return result;
    }

    static int error(String tag, Throwable t) {
        int result = Log.e(tag, t.getLocalizedMessage(), t);

        send(Log.ERROR, tag, t.getLocalizedMessage(), t, null);

        return result;
    }

    static int warn(String tag, Throwable throwable) {

        int result = Log.w(tag, throwable);

        send(Log.WARN, tag, throwable.getLocalizedMessage(), throwable, null);

        return result;
    }

    static int error(String tag, Throwable t, Map<String, Object> extraValues) {
        int result = Log.e(tag, t.getLocalizedMessage(), t);

        send(Log.ERROR, tag, t.getLocalizedMessage(), t, extraValues);

        return result;
    }

    /**
     * A record is sent when level >= logLevel: with logLevel WARN (5), warn and error calls are
     * sent while info (4) and debug (3) are dropped.
     */
    private static void send(int level, String tag, String message, Throwable error, Map<String, Object> extra) {

        if (logLevel == 0) {
            return;
        }

        if (level >= logLevel) {
            try {

                JSONObject extraObj = new JSONObject(logExtras).put("datetime", new Date()).put("tag", tag);
                if (error != null) {
                    extraObj.put("exception", error.getMessage());
                    extraObj.put("stack", Log.getStackTraceString(error));
                }

                if (extra != null) {
                    // Extras go in last, so a key matching a device detail or tag replaces it in
                    // this record.
                    for (Map.Entry<String, Object> value : extra.entrySet()) {
                        extraObj.put(value.getKey(), value.getValue());
                    }
                }

                JSONObject logObj = new JSONObject().put("level", levelNames[level]).put("message", message).put("extra", extraObj);

                String logUrl = Uri.parse(SdkCore.apiBaseUrl).buildUpon().appendEncodedPath("sdk/logging").toString();

                logClient.enqueuePost(logUrl, logObj.toString(), new LogCallback());


            } catch (JSONException ex) {

                // A JSON failure is printed and the record dropped.
                ex.printStackTrace();
            }

        }
    }


}
