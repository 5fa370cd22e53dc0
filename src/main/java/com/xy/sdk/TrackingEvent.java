/*
 * Holds the AdTracker that a tracking event belongs to, fixed at construction.
 */
package com.xy.sdk;

/**
 * A tracking event of one ad, its owner; ClickTargetParams logs the owner's target URL.
 */
final class TrackingEvent {

    final AdTracker owner;

    TrackingEvent(AdTracker owner) { this.owner = owner; }
}
