/*
 * Packs the link text and the tracker's deeplink and target URLs into one map, and keeps both
 * sources alongside.
 */
package com.xy.sdk;

import android.net.Uri;

import java.util.HashMap;

 final class DeepLinkParamsB extends HashMap<String, Object> {

    final Uri linkUri;
    final AdTracker tracker;

    DeepLinkParamsB(final Uri linkUri, final AdTracker tracker) {

        this.linkUri = linkUri;
        this.tracker = tracker;

        // These entries can be overwritten after construction, because put is inherited unchanged
        // from HashMap.
        put("link_in_html", linkUri.toString());
        put("deeplink_url", tracker.getDeeplinkUrl());
        put("target_url", tracker.getTargetUrl());
    }
}
