/*
 * Drives the ad WebView's page lifecycle and click handling for View. onPageStarted clears
 * pageLoaded and stops visibility reporting. onPageFinished, once per load, restarts reporting,
 * injects the ad script and posts LayoutTask. Loading errors become impression errors, and
 * shouldOverrideUrlLoading turns a touched navigation into an ad click with filled placeholders
 * instead of letting the WebView load it.
 */
package com.xy.sdk;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

class PageWebViewClient extends WebViewClient {
    final View view;

    PageWebViewClient(View adView) {
        view=adView;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView wv, WebResourceRequest request, WebResourceResponse errorResponse) {

        super.onReceivedHttpError(wv, request, errorResponse);
        // HTTP errors for any resource, not only the main page, are reported as impression errors.
        view.dispatcher.dispatchImpressionError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
    }

    @Override
    public void onPageFinished(WebView wv, String url) {

        super.onPageFinished(wv, url);

        // Only the first finish after onPageStarted goes on, so the script and LayoutTask run once
        // per load.
        if (!view.pageLoaded.compareAndSet(false, true)) {
            return;
        }

        if (view.webView == null) {
            return;
        }

        if (view.trackVisibility) {

            view.reporter.start(view.webView, view.getContext());
        }

        WebViewHelper.injectScript(view.webView, view.currentAd);

        view.handler.post(new LayoutTask(this));
    }

    @Override
    public void onPageStarted(WebView wv, String url, Bitmap favicon) {

        super.onPageStarted(wv, url, favicon);
        // Cleared before the null check so a later finish can proceed even when this start is
        // otherwise ignored.
        view.pageLoaded.set(false);

        if (view.webView == null) {
            return;
        }

        if (view.trackVisibility) {

            view.reporter.stop(view.webView, view.getContext());
        }
    }

    @Override
    public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {
        super.onReceivedError(wv, errorCode, description, failingUrl);

        // From API 23 the WebResourceRequest overload also reports errors and its super call can
        // reach this method, so returning here keeps each error reported once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return;
        }
        view.dispatcher.dispatchImpressionError(errorCode, description);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        this.view.dispatcher.dispatchImpressionError(error.getErrorCode(), error.getDescription().toString());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {


        // Any certificate error cancels the load, so such a page is never shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {

        // JavaScript URLs, including the script LayoutTask loads, get the default handling.
        if (url.toLowerCase().startsWith("javascript:")) {
            return super.shouldOverrideUrlLoading(wv, url);
        } else if (view.currentAd == null || !view.touchReady.get()) {
            return super.shouldOverrideUrlLoading(wv, url);
        } else if (!view.pageLoaded.get() || !view.sized.get()) {

            return true;
        }

        // -1 marks that no report start time is set, which ShowTask clears on every show.
        long reportingInterval = -1;

        if (view.reportStartTime > 0) {
            reportingInterval = System.currentTimeMillis() - view.reportStartTime;
        }

        // Placeholders found in click URLs, filled with the WebView size and the touch coordinates
        // from TouchTracker.
        final Map<String, String> translations = new HashMap<>();

        translations.put("{xy_sdk_width}", Integer.toString(view.webView.getWidth()));
        translations.put("{xy_sdk_height}", Integer.toString(view.webView.getHeight()));
        translations.put("{xy_sdk_click_down_x}", Integer.toString(view.clickDownX));
        translations.put("{xy_sdk_click_down_y}", Integer.toString(view.clickDownY));
        translations.put("{xy_sdk_click_up_x}", Integer.toString(view.clickUpX));
        translations.put("{xy_sdk_click_up_y}", Integer.toString(view.clickUpY));
        translations.put("{xy_sdk_reporting_interval}", Long.toString(reportingInterval));

        // When the view rejects the URL, the navigation is still swallowed but no click is
        // dispatched.
        if (!view.processClickUrl(url, translations)) {
            return true;
        }

        // The WebView never loads the URL itself; the ad receives the same values before the click
        // is dispatched.
        view.currentAd.applyParams(translations);

        view.dispatcher.dispatchClicked();

        return true;
    }
}
