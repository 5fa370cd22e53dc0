/*
 * Remembers the tracker type and URL for the log. onComplete warns on a transport error and
 * otherwise logs a debug entry whatever the HTTP status, so non-2xx answers are not treated as
 * failures.
 */
package com.xy.sdk;

/**
 * One tracker hit; logs the tracker's answer.
 */
class TrackerEvent implements ResultCallback {
    final String trackType;
    final String trackerUrl;

    TrackerEvent(String trackType, String trackerUrl) {
        this.trackType = trackType;
        this.trackerUrl = trackerUrl;
    }

    @Override
    public void onComplete(HttpResponse response, Exception error) {
        if (error != null) {
            SdkLogger.warn(trackType, error, new TrackerResponseParams(this, response));
        } else {
            SdkLogger.debug(trackType, "tracked", new TrackerFullResponseParams(this, response));
        }
    }
}
