/*
 * Process-wide static store for building what the WebViews load. cacheUrl remembers the last
 * non-empty script base URL, and build returns it whenever it is given a null or empty base.
 * cacheBundles only ever adds bundle names, and findBundle answers from them. The fields are
 * volatile and a concurrent set, so any thread may write them.
 */
package com.xy.sdk;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last script base URL and the bundles the served ads named, and builds what the
 * WebViews load from them.
 */
final class UrlBuilder {

    private static volatile String cachedUrl;
    private static final Set<String> bundles = ConcurrentHashMap.newKeySet();

    static void cacheUrl(String url) {
        // A null or empty URL is ignored so that an earlier cached value survives.
        if (url != null && !url.isEmpty()) cachedUrl = url;
    }

    static void cacheBundles(String[] names) {
        if (names != null) bundles.addAll(Arrays.asList(names));
    }

    /** The bundle, or null where no served ad named it. */
    static Object findBundle(String name) {
        return bundles.contains(name) ? name : null;
    }

    /** The page of an ad that has no URL of its own. */
    static String buildHtml(AdTracker ad) {
        return ad.getHtml();
    }

    /** The script URL for baseUrl, falling back to the last cached one; null when there is none. */
    static String build(String baseUrl) {
        return baseUrl == null || baseUrl.isEmpty() ? cachedUrl : baseUrl;
    }
}
