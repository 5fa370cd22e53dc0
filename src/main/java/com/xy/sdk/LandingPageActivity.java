/*
 * onCreate parses the ad JSON, builds the WebView with landing-page clients and a download
 * listener, then loads the intent's URI, or finishes if there is none. Back walks the WebView's
 * history before leaving the activity. The lifecycle methods pause, resume and destroy the
 * WebView.
 */
package com.xy.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The in-app browser for an ad's http(s) click target: the intent's data is the URL, the extra
 * "data" the ad's JSON.
 */
public class LandingPageActivity extends Activity {

    static boolean trackingEnabled = true;

    WebView webView;
    String lastUrl;
    AdTracker adTracker;
    final AtomicBoolean pageLoaded = new AtomicBoolean(false);
    FullscreenHelper fullscreenHelper;
    TrackingContext pageTracker;
    File downloadDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            adTracker = new AdTracker(getIntent().getStringExtra("data"));
        } catch (Exception e) {
            // Unlike ControllerActivity, bad ad JSON does not stop the page: it only leaves
            // TrackingContext without an ad, so isActive is false.
            adTracker = null;
        }
        pageTracker = new TrackingContext(adTracker);
        // Can be null when external storage is unavailable.
        downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        webView = new WebView(this);
        WebViewHelper.configureSettings(webView.getSettings());
        webView.setWebViewClient(new LandingPageClient(this));
        webView.setWebChromeClient(new LandingPageChromeClient(this));
        webView.setDownloadListener(new LandingPageDownloadListener(this));
        fullscreenHelper = new FullscreenHelper(webView);
        setContentView(webView);

        Uri uri = getIntent().getData();
        // The WebView is built before this check, so a missing URI still goes through the cleanup
        // in onDestroy.
        if (uri == null) {
            finish();
            return;
        }
        lastUrl = uri.toString();
        webView.loadUrl(lastUrl);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) WebViewHelper.pauseWebView(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) WebViewHelper.resumeWebView(webView);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
