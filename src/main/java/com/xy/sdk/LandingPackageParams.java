/*
 * Parameter map pairing the tracker's target URL with a package name; the map is filled once, in
 * the constructor.
 */
package com.xy.sdk;

import java.util.HashMap;

class LandingPackageParams extends HashMap<String, Object> {

    final AdTracker tracker;
    final String packageName;

    LandingPackageParams(TrackingContext packageTracking, AdTracker tracker, String packageName) {

        this.tracker = tracker;
        this.packageName = packageName;

        put("target_url", tracker.getTargetUrl());
        put("package_name", packageName);
    }
}
