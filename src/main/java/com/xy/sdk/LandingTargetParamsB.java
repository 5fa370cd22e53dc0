/*
 * Parameter map filled with the tracker's target URL under target_url.
 */
package com.xy.sdk;

import java.util.HashMap;

class LandingTargetParamsB extends HashMap<String, Object> {

    final AdTracker tracker;

    LandingTargetParamsB(TrackingContext holder, AdTracker tracker) {

        this.tracker = tracker;

        put("target_url", tracker.getTargetUrl());
    }
}
