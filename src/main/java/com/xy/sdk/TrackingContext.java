/*
 * ad is fixed at construction, and isActive is false without one. navigating is set from outside
 * and picks which parameter object trackPageFinished logs. Neither track method reads activity.
 */
package com.xy.sdk;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Logs the landing page's loads for the ad that opened it: each start and finish, and whether a
 * finish came from following a link.
 */
final class TrackingContext {

    private final AdTracker ad;
    private boolean navigating;

    TrackingContext(AdTracker ad) {
        this.ad = ad;
    }

    boolean isActive() {
        return ad != null;
    }

    void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    void trackPageStarted(WebView webView, Activity activity) {
        SdkLogger.debug("LandingPage", "started " + webView.getUrl(), new LandingTargetParamsA(this, ad));
    }

    void trackPageFinished(WebView webView, Activity activity) {
        // The flag is not cleared here, so later finishes keep logging as navigated until
        // setNavigating(false) is called.
        SdkLogger.debug("LandingPage", (navigating ? "navigated " : "finished ") + webView.getUrl(),
                navigating ? new LandingTargetParamsC(this, ad) : new LandingTargetParamsB(this, ad));
    }
}
