/*
 * Builds the parameter map for a tracking event, holding only the owner's target URL under
 * target_url.
 */
package com.xy.sdk;

import java.util.HashMap;

class ClickTargetParams extends HashMap<String, Object>
{
    final TrackingEvent event;
    
    ClickTargetParams(final TrackingEvent event) {
        super();
        this.event = event;
        this.put("target_url", event.owner.getTargetUrl());
    }
}
