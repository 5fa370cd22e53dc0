/*
 * Wraps one ad's JSON and reads its fields with opt accessors, so an absent key yields "", false
 * or 0 instead of throwing. Tracker lists are string arrays stored under keys such as
 * "impression_trackers". fire reads a list, logs it, fills the macros into each URL with resolve
 * and hands each URL to EventReporter. data starts as the JSON object itself and can be replaced
 * by a string through setData.
 */
package com.xy.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad as the ad request returns it: where its page comes from, what a click does, and the
 * trackers to hit. Its JSON (getData) is what the cache stores and the activities receive.
 */
final class AdTracker {

    private final JSONObject json;
    /**
     * Typed Object because it holds either the original JSONObject or a string set later; getData
     * returns whichever is current.
     */
    private Object data;

    AdTracker(String data) throws JSONException {
        this(new JSONObject(data));
    }

    AdTracker(JSONObject json) {
        this.json = json;
        this.data = json;
    }

    Object getData() { return data; }

    void setData(String data) { this.data = data; }

    String getBaseUrl() { return json.optString("base_url"); }

    String getQuery() { return json.optString("query"); }

    String getUrl() { return json.optString("url"); }

    /**
     * False both when "url" is missing and when it is empty, since optString returns "" for a
     * missing key.
     */
    boolean hasUrl() { return !getUrl().isEmpty(); }

    String getHtml() { return json.optString("html"); }

    boolean isLocal() { return json.optBoolean("local"); }

    boolean isViewportSet() { return json.optBoolean("viewport"); }

    int getActionType() { return json.optInt("action"); }

    String getTargetUrl() { return json.optString("target_url"); }

    String getDeeplinkUrl() { return json.optString("deeplink_url"); }

    String getFallbackUrl() { return json.optString("fallback_url"); }

    String getBackupUrl() { return json.optString("backup_url"); }

    String[] getBundles() { return strings("bundles"); }

    void reportImpression(Map<String, String> macros) { fire("impression_trackers", macros); }

    void reportClick(Map<String, String> macros) { applyParams(macros); }

    /** Fills the click macros into the click trackers and hits them. */
    void applyParams(Map<String, String> macros) { fire("click_trackers", macros); }

    /**
     * Passes no macros, so the tracker URLs are hit exactly as stored.
     */
    void fireTrackers(String trackType) { fire(trackType, null); }

    /** Fills the video's time, duration and state into the trackers and hits them. */
    void fireTrackers(String trackType, VideoPlayerBridge.VideoMetadata metadata) {
        // With null metadata the map stays empty and the URLs go out unchanged.
        Map<String, String> macros = new HashMap<>();
        if (metadata != null) {
            macros.put("{xy_sdk_video_time}", Double.toString(metadata.getCurrentTime()));
            macros.put("{xy_sdk_video_duration}", Double.toString(metadata.getDuration()));
            macros.put("{xy_sdk_video_state}", Integer.toString(metadata.getState()));
        }
        fire(trackType, macros);
    }

    /** Replaces each macro key found in url with its value. */
    static String resolve(String url, Map<String, String> macros) {
        // Example: with {xy_sdk_video_time} mapped to "3.5", "a?t={xy_sdk_video_time}" becomes
        // "a?t=3.5". String.replace substitutes every occurrence, not just the first.
        if (url == null || macros == null) return url;
        for (Map.Entry<String, String> macro : macros.entrySet()) {
            url = url.replace(macro.getKey(), macro.getValue());
        }
        return url;
    }

    private String[] strings(String key) {
        JSONArray array = json.optJSONArray(key);
        // A missing key, or a value that is not an array, gives a zero-length array, so this
        // method never returns null.
        String[] values = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < values.length; i++) values[i] = array.optString(i);
        return values;
    }

    private void fire(String trackType, Map<String, String> macros) {
        // Here null, rather than an empty array, marks an absent key, and the log records it
        // before the early return. A key that is present but not an array gives an empty array and
        // no hits.
        String[] trackers = json.has(trackType) ? strings(trackType) : null;
        SdkLogger.debug("Trackers", trackType, new TrackersParams(this, trackers, trackType));
        if (trackers == null) return;
        for (String tracker : trackers) {
            EventReporter.report(trackType, resolve(tracker, macros));
        }
    }
}
