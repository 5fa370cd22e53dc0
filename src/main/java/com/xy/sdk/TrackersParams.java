/*
 * Report map giving the track type and the number of tracker URLs; with a null tracker array the
 * map stays empty.
 */
package com.xy.sdk;

import java.util.HashMap;

class TrackersParams extends HashMap<String, Object>
{
    final String[] trackers;
    final String trackType;
    
    TrackersParams(final AdTracker adAction, final String[] trackers, final String trackType) {
        super();
        this.trackers = trackers;
        this.trackType = trackType;
        if (trackers != null) {
            this.put("track_type", trackType);
            this.put("trackers", trackers.length);
        }
    }
}
