package com.xy.sdk;

import java.util.HashMap;

/**
 * One-entry map holding the owning ad's target URL under "target_url". event.owner must be
 * non-null.
 */
class LoadTargetParams extends HashMap<String, Object>
{
    final TrackingEvent event;
    
    LoadTargetParams(final TrackingEvent event) {
        super();
        this.event = event;
        this.put("target_url", event.owner.getTargetUrl());
    }
}
