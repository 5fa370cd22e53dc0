/*
 * Report map for a tracker call that always holds tracker_url; the status code, message and body
 * text are added only when a response exists, so a call with no response gives a one-entry map.
 */
package com.xy.sdk;

import java.util.HashMap;

class TrackerResponseParams extends HashMap<String, Object>
{
    final TrackerEvent tracker;
    final HttpResponse response;
    
    TrackerResponseParams(final TrackerEvent tracker, final HttpResponse response) {
        super();
        this.tracker = tracker;
        this.response = response;
        this.put("tracker_url", tracker.trackerUrl);
        if (response != null) {
            this.put("http_code", response.getStatusCode());
            this.put("http_message", response.getStatusMessage());
            this.put("http_body", response.getBodyAsString());
        }
    }
}
