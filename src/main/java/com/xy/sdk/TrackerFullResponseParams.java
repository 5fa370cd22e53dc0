/*
 * Report map for a tracker call holding the tracker URL plus the response's status code, message
 * and body text; unlike TrackerResponseParams, the response must be non-null.
 */
package com.xy.sdk;

import java.util.HashMap;

class TrackerFullResponseParams extends HashMap<String, Object>
{
    final TrackerEvent tracker;
    final HttpResponse response;
    
    TrackerFullResponseParams(final TrackerEvent tracker, final HttpResponse response) {
        super();
        this.tracker = tracker;
        this.response = response;
        this.put("tracker_url", tracker.trackerUrl);
        this.put("http_code", response.getStatusCode());
        this.put("http_message", response.getStatusMessage());
        this.put("http_body", response.getBodyAsString());
    }
}
