/*
 * Drives navigation in the landing page WebView and reports page events to the activity's page
 * tracker. onPageStarted clears the activity's pageLoaded flag and onPageFinished sets it, so a
 * finished page is tracked once per start even if the WebView reports it more than once. Web and
 * javascript URLs stay in the WebView, and every other scheme is handed to an external app through
 * a VIEW intent.
 */
package com.xy.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LandingPageClient extends WebViewClient {

    final LandingPageActivity activity;

    LandingPageClient(LandingPageActivity activity) { this.activity = activity; }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        // Rebuilds the options menu each time a page finishes, before the once-only check below.
        activity.invalidateOptionsMenu();

        // Only the first call after onPageStarted reset the flag gets past this, so repeated
        // finish callbacks for one page are not tracked.
        if (!activity.pageLoaded.compareAndSet(false, true)) return;

        if (LandingPageActivity.trackingEnabled && activity.webView != null) {

            if (!activity.pageTracker.isActive()) return;

            activity.pageTracker.trackPageFinished(activity.webView, activity);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);

        // Resetting the flag here re-arms the once-only tracking in onPageFinished for the new
        // page.
        activity.pageLoaded.set(false);

        if (LandingPageActivity.trackingEnabled && activity.webView != null) {

            if (!activity.pageTracker.isActive()) return;

            activity.pageTracker.trackPageStarted(activity.webView, activity);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        // Any certificate error cancels the load, so the page never proceeds.
        handler.cancel();
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (LandingPageActivity.trackingEnabled) {

            // A URL different from the last one counts as a new navigation and is recorded;
            // loading the same URL again clears the navigating flag.
            if (!url.equals(activity.lastUrl)) {

                activity.pageTracker.setNavigating(true);

                activity.lastUrl = url;

            } else activity.pageTracker.setNavigating(false);
        }

        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://") || url.toLowerCase().startsWith("javascript:")) {

            return super.shouldOverrideUrlLoading(view, url);
        }

        // Any other scheme is handed to an external app
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(android.net.Uri.parse(url));

            activity.startActivity(intent);

            // After the hand-off, the activity closes itself only when the WebView reports no
            // hit-test result.
            if (activity.webView.getHitTestResult() == null) activity.finish();
        }

        catch (ActivityNotFoundException e) {

            // If no app handles the scheme, for example a tel: link on a device without a dialer,
            // the error is only logged and the page stays open.
            SdkLogger.error("LandingPageActivity.shouldOverrideUrlLoading", e);
        }

        // The method returns true on both paths, so the WebView never tries to load the non-web
        // URL itself.
        return true;
    }
}
