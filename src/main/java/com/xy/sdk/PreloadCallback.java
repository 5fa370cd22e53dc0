/*
 * Completes an AdCache fetch. It clears loading, then either dispatches the error or stores the
 * response data in memory and in preferences and dispatches loaded. The saved time lets
 * loadFromPrefs expire the entry after an hour, and the bundle set lets isReady wait until each
 * bundle is found.
 */
package com.xy.sdk;

import java.util.Arrays;
import java.util.HashSet;

class PreloadCallback implements ResponseCallback {
    final AdCache cache;

    PreloadCallback(AdCache adCache) {
        cache = adCache;
    }

    @Override
    public void onResponse(AdTracker response, Exception e) {

        // Cleared even on error, so the next poll in waitUntilReady may start another fetch, which
        // counts against attempts.
        cache.loading = false;

        if (e != null) {
            cache.callbacks.dispatchLoadError(e);
        } else {
            UrlBuilder.cacheUrl(response.getBaseUrl());
            UrlBuilder.cacheBundles(response.getBundles());
            cache.cachedData = response.getData().toString();
            // cache.prefs was set by the isReady call inside fetch before the request was sent.
            cache.prefs.edit()
                    .putString(cache.unitId, cache.cachedData)
                    .putLong(cache.unitId + "_date", System.currentTimeMillis())
                    .putStringSet(cache.unitId + "_preloads", new HashSet<>(Arrays.asList(response.getBundles())))
                    .apply();

            cache.hasCache = true;
            cache.callbacks.dispatchLoaded();
        }
    }
}
