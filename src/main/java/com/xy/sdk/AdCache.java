/*
 * Keeps one ad unit's response in SharedPreferences so a full-screen ad can be shown later through
 * ControllerActivity. loadAd records a start time, resets the attempt counter and calls fetch.
 * fetch asks ParamKeys.requestAd for data unless data is already ready or a request is in flight,
 * and PreloadCallback writes the result back into these fields and the preferences. waitUntilReady
 * then polls every 200 ms until the ad is ready or a limit is hit, and either shows the ad or
 * dispatches an impression failure. Showing removes the stored entry, so each stored response is
 * shown at most once.
 */
package com.xy.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {

    /**
     * This unit's dispatcher, also published in adCaches under unitId; PreloadCallback reports
     * load results through it.
     */
    final AdEventDispatcher callbacks = new AdEventDispatcher();


    /**
     * Shared by every AdCache instance and keyed by unit id, so a second AdCache for the same unit
     * replaces the earlier dispatcher entry.
     */
    static final Map<String, AdEventDispatcher> adCaches = new ConcurrentHashMap<>();
    static final Map<String, VideoListener> adListeners = new ConcurrentHashMap<>();


    String unitId;

    /**
     * new Handler() binds to the looper of the constructing thread, so the delayed readiness
     * checks run on that thread; it must have a Looper.
     */
    private final Handler handler = new Handler();

    /**
     * Stays null until loadFromPrefs runs through isReady; fetch calls isReady before requesting,
     * so PreloadCallback and showAd find it set.
     */
    SharedPreferences prefs;

    /**
     * Set by fetch and cleared by PreloadCallback; while true, fetch and waitUntilReady start no
     * new request.
     */
    boolean loading = false;

    String cachedData;
    boolean hasCache;
    private boolean immersive = true;

    /**
     * Starts at 0, so waitUntilReady before any loadAd fails at once for any realistic timeout.
     */
    private long lastLoadTime = 0;

    private int maxAttempts = 5;
    private int attempts = 0;
    private int adType;
    private Set<String> preloadedBundles;


    public AdCache(String unitId, int adType) {

        this.unitId = unitId;
        this.adType = adType;
        adCaches.put(unitId, callbacks);
    }

    /**
     * The timeout counts from lastLoadTime, not from this call, so every poll shares one budget:
     * with loadAd(3000), polls run near 0, 200, 400 ms and so on, and the first poll past 3000 ms
     * fails.
     */
    final void waitUntilReady(final long timeOut) {

        if (System.currentTimeMillis() - lastLoadTime < timeOut) {
            if (isReady()) {
                showAd();
            } else {
                if (!loading) {
                    // Post-increment: with maxAttempts 5, the checks at attempts 0 to 4 each start
                    // a fetch, and the next idle poll, at 5, dispatches failure.
                    if (attempts++ >= maxAttempts) {
                        callbacks.dispatchImpressionFailed();
                        return;
                    }
                    fetch();
                }

                // The follow-up check is posted as WaitReadyTask; it is posted whether or not a
                // fetch was started here.
                handler.postDelayed(new WaitReadyTask(this, timeOut), 200);
            }
        } else {
            callbacks.dispatchImpressionFailed();
        }
    }

    /**
     * Reads the stored entry. A missing date reads as 0, so an entry without one is always treated
     * as expired.
     */
    private void loadFromPrefs() {

        Context context = SdkCore.getContext();

        prefs = context.getSharedPreferences("adtalos_cache", 0);

        cachedData = prefs.getString(unitId, null);

        long time = prefs.getLong(unitId + "_date", 0);

        preloadedBundles = prefs.getStringSet(unitId + "_preloads", null);

        // Data saved more than one hour ago (3600000 ms) counts as absent; preloadedBundles is
        // left as read, but isReady only checks it when hasCache is true.
        if (time + 3600000 < System.currentTimeMillis()) {
            cachedData = null;
        }

        // An empty stored string counts as no cache.
        hasCache = cachedData != null && !cachedData.isEmpty();
    }

    /**
     * The context comes from SdkCore.getContext and may not be an Activity, and starting an
     * activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
     */
    private void showAd() {

        Context context = SdkCore.getContext();
        Intent intent = new Intent(context, ControllerActivity.class);
        intent.putExtra("unit_id", getUnitId());
        intent.putExtra("data", cachedData);
        intent.putExtra("immersive", immersive);
        intent.putExtra("type", adType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        //Remove cached data after show
        cachedData = null;
        // All three keys are removed, so loadFromPrefs cannot bring back the entry just shown and
        // the next isReady triggers a fresh read.
        hasCache = false;
        prefs.edit()
                .remove(unitId)
                .remove(unitId + "_date")
                .remove(unitId + "_preloads")
                .apply();


    }

    public String getUnitId() {
        return unitId;
    }


    /**
     * Resets the time budget and attempt counter before fetching; then the first readiness check
     * runs at once.
     */
    public void loadAd(final long timeOut) {

        lastLoadTime = System.currentTimeMillis();
        attempts = 0;
        fetch();
        waitUntilReady(timeOut);
    }

    public void registerListener(VideoListener callback) {

        adListeners.put(getUnitId(), callback);
    }

    public void addCallback(AdListener callback) {

        callbacks.setListener(callback);
    }

    /**
     * Goes to preferences only when no in-memory data exists. Ready also requires
     * UrlBuilder.findBundle to find every bundle saved with the entry; a null set needs none.
     */
    public boolean isReady() {
        if (!hasCache) {
            loadFromPrefs();
        }
        if (hasCache && preloadedBundles != null) {
            for (String bundle : preloadedBundles) {
                if (UrlBuilder.findBundle(bundle) == null) {
                    return false;
                }
            }
        }
        return hasCache;
    }

    public void fetch() {

        // Skipping while ready or loading keeps repeated polls from sending duplicate requests.
        if (isReady() || loading) {
            return;
        }

        loading = true;
        int width = ScreenSizeUtils.getScreenWidth();
        int height = ScreenSizeUtils.getScreenHeight();

        // Type 0 requests a fixed 640x960 size instead of the screen size.
        if (adType == 0) {
            width = 640;
            height = 960;
        }


        ParamKeys.requestAd(unitId, width, height, new PreloadCallback(this));
    }

    /**
     * Same as loadAd with a fixed 3000 ms timeout.
     */
    public void refresh() {
        loadAd(3000);
    }
}
