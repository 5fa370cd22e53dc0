/*
 * init copies the current user agent into the client's default header, so it needs
 * SettingsLoader.load to have run first. report enqueues one GET per tracker URL, and TrackerEvent
 * logs the result.
 */
package com.xy.sdk;

/**
 * Hits the ad's tracker URLs (impressions, clicks, video events) and logs each answer.
 */
final class EventReporter {

    private static final NetworkClient client = new NetworkClient();

    static void init() {
        client.setDefaultHeader("User-Agent", DeviceInfo.getUserAgent());
    }

    static void report(String trackType, String trackerUrl) {
        client.enqueueGetSimple(trackerUrl, new TrackerEvent(trackType, trackerUrl));
    }
}
