/*
 * Parameter map holding one target_url entry, read from the tracker.
 */
package com.xy.sdk;

import java.util.HashMap;

final class LandingTargetParams extends HashMap<String, Object> {

    final AdTracker tracker;

    LandingTargetParams(AdTracker tracker) {

        this.tracker = tracker;

        put("target_url", tracker.getTargetUrl());
    }
}
