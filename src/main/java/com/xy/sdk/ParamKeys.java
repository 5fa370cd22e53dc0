/*
 * requestAd gathers the unit, size, app, device, location and installed-bundle fields into one
 * JSON body, keyed by KEY for the unit. It posts the body with the user agent and a JSON content
 * type and hands the answer to a ParamSource for the unit. A JSONException while building the body
 * goes to the same ParamSource as an error, so the callback hears about either outcome.
 */
package com.xy.sdk;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The ad request: POST {SdkCore.apiBaseUrl}/sdk/ad with the unit, the wanted size and the device
 * fields as a JSON object; the answer (one ad's JSON) reaches the callback on the main thread.
 */
final class ParamKeys {

    /** The request field of the unit id, also the key of the unit id in the request's logs. */
    static final String KEY = "unit_id";

    private static final NetworkClient client = new NetworkClient();

    static {
        // Every request from this client passes through PublicKeyConfig first, which adds its
        // header.
        client.addInterceptor(new PublicKeyConfig());
    }

    static void requestAd(String unitId, int width, int height, ResponseCallback callback) {
        ParamSource source = new ParamSource(unitId, callback);
        try {
            JSONObject body = new JSONObject()
                    .put(KEY, unitId)
                    .put("width", width)
                    .put("height", height)
                    .put("app_bundle", AppInfo.getBundle())
                    .put("app_version", AppInfo.getVersion())
                    .put("sdk_version", "2.2.0")
                    .put("os", DeviceInfo.getOs())
                    .put("os_version", DeviceInfo.getOsVersion())
                    .put("model", DeviceInfo.getModel())
                    .put("language", DeviceInfo.getLanguage())
                    .put("connection_type", DeviceInfo.getConnectionType())
                    .put("lat", LocationHelper.getLatitude())
                    .put("lon", LocationHelper.getLongitude())
                    .put("installed_bundles", AppInfo.getInstalledBundles());
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", DeviceInfo.getUserAgent());
            headers.put("Content-Type", "application/json");
            // appendEncodedPath adds "sdk/ad" after the base path without re-encoding it; a base
            // whose path is /api gives /api/sdk/ad.
            String url = Uri.parse(SdkCore.apiBaseUrl).buildUpon().appendEncodedPath("sdk/ad").toString();
            client.enqueueOnMainThread("POST", url, body.toString().getBytes(StandardCharsets.UTF_8), headers, source);
        } catch (JSONException e) {
            // Called synchronously, so on this path the callback runs on the calling thread, not
            // through the main-thread queue.
            source.onComplete(null, e);
        }
    }
}
