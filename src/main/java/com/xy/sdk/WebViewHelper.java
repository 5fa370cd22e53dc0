/*
 * Static helpers for the SDK's ad WebViews: settings and view setup, script injection, lifecycle
 * calls, teardown, and turning an AdTracker action type into navigation. Navigation goes through
 * startActivity and reports opened and left-application events to the AdEventDispatcher. http and
 * https links open inside LandingPageActivity. Other schemes go to the system through an
 * ACTION_VIEW intent.
 */
package com.xy.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;

final class WebViewHelper {
    /**
     * The name that destroyWebView uses when removing the JavaScript interface.
     */
    static final String javascriptInterfaceName = StringCodec.decode("");

    static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs a new task, or the platform
        // rejects the call.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private static void openUri(Context context, AdEventDispatcher dispatcher, Uri uri, boolean notifyOpened) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        // If no app handles the URI, this throws ActivityNotFoundException before any event is
        // dispatched. Callers catch it to fall through to other targets.
        startActivity(context, intent);
        if(notifyOpened) {
            dispatcher.dispatchOpened();
        }

        // Left-application is reported whenever the external intent starts, whether or not opened
        // is reported.
        dispatcher.dispatchLeftApplication();
    }

    private static void handleUrl(Context context, AdEventDispatcher dispatcher, String unitId, AdTracker action, String url, boolean notifyOpened) {
        Uri uri = Uri.parse(url);
        if(!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            try {
                openUri(context, dispatcher, uri, notifyOpened);
            } catch (ActivityNotFoundException e) {
                // A missing handler is only logged; no opened or left-application event is sent.
                SdkLogger.error("openInApp", e, new UnitIdParams(unitId));
            }

            return;
        }

        Intent intent = new Intent(context, LandingPageActivity.class);
        intent.setData(uri);
        // The tracker data reaches the landing page as a string extra.
        intent.putExtra("data", action.getData().toString());
        startActivity(context, intent);
        // In-app landing pages report opened but never left-application.
        if(notifyOpened) {
            dispatcher.dispatchOpened();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    static void configureSettings(WebSettings settings) {
        settings.setLoadsImagesAutomatically(true);
        // JavaScript is on, but scripts cannot open windows automatically, and multiple-window
        // support is off.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        // Database and DOM storage let ad pages keep web storage.
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setGeolocationEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Cross-origin access from file URLs is turned off on API 16 and up, where these setters
        // exist. File and content access themselves stay on.
        if(Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if(Build.VERSION.SDK_INT >= 17) {
            // From API 17, media may play without a user gesture.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Set inside try, so a WebView that rejects TEXT_AUTOSIZING only logs a warning.
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }
        }catch (Exception e) {
            e.printStackTrace();
            SdkLogger.warn("Helper.init.setLayoutAlgorithm", e);
        }

        if(Build.VERSION.SDK_INT >= 21) {
            // Lets HTTPS pages load HTTP subresources on API 21 and up.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    static void configureView(WebView webView) {
        // Removes scrolling, scrollbars and fading edges, and makes the background transparent.
        webView.setScrollContainer(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollbarFadingEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setDrawingCacheEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    static void injectScript(WebView webView, AdTracker action) {
        // For a non-local tracker, the script source is built from the base URL plus the tracker's
        // query. If the tracker is local, or building returns null, the tracker's own URL is used.
        String scriptUrl = null;
        if(!action.isLocal()) {
            scriptUrl = UrlBuilder.build(action.getBaseUrl());
            if(scriptUrl != null) {
                scriptUrl = scriptUrl + "?" + action.getQuery();
            }
        }

        // The script tag is appended once document.readyState is complete, either at once or on
        // the readystatechange that reaches it.
        webView.loadUrl("javascript:(function() {    var inject = function() {        var js = document.createElement(\'script" +
                "\');        js.src=\'"+(scriptUrl == null?action.getUrl():scriptUrl)+"\';        document.body.appendChild(js);    };    if (" +
                "document.readyState == \'complete\') {        inject();    } else {        document.addEventListener(\'read" +
                "ystatechange\', function() {            if (document.readyState == \'complete\') {                inject();   " +
                "         }        });    }})();");
    }

    static boolean handleAction(Context context, AdEventDispatcher dispatcher, String unitId, AdTracker action, String url, boolean notifyOpened, HashMap<String, String> params) {
        // url is first passed through AdTracker.resolve with params. Every case except 9 works
        // with that result, while case 9 stores the raw url.
        Uri uri = Uri.parse(AdTracker.resolve(url, params));
        // Returns true for every known action type, even when nothing could be opened; only an
        // unknown type returns false.
        switch (action.getActionType()) {
            case 1: {
                // Type 1 opens http and https links in the app and other schemes externally.
                handleUrl(context, dispatcher, unitId, action, uri.toString(), notifyOpened);
                return true;
            }

            case 2: {
                try {
                    // Type 2 tries the system first and falls back to handleUrl when nothing
                    // handles the URI.
                    openUri(context, dispatcher, uri, notifyOpened);
                } catch (ActivityNotFoundException e) {
                    handleUrl(context, dispatcher, unitId, action, uri.toString(), notifyOpened);
                }
                return true;
            }

            case 3:
            case 4: {
                try {
                    // Types 3 and 4 open only externally; a missing handler is logged as a
                    // warning.
                    openUri(context, dispatcher, uri, notifyOpened);
                } catch (ActivityNotFoundException e) {
                    SdkLogger.warn("Open Map or Diag", e, new DeepLinkParamsA(uri, action));
                }
                return true;
            }

            case 5:
            case 8: {
                // Types 5 and 8 are accepted without any navigation.
                return true;
            }

            case 6: {
                // Type 6 is handed to DeepLinkOpener, and this method sends no dispatcher events
                // for it.
                DeepLinkOpener.open(uri, action);
                return true;
            }

            case 7: {
                SdkLogger.info("DeepLink", "Open DeepLink", new DeepLinkParamsB(uri, action));
                // Type 7 tries targets in order: the resolved URI if it is not http or https, then
                // the fallback URL, then the backup URL, then the resolved URI again. The first
                // that starts returns. For example, a custom-scheme link with no installed handler
                // and an empty fallback moves on to the backup URL.
                if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
                    try {
                        openUri(context, dispatcher, uri, notifyOpened);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        // try the next candidate
                    }
                }

                if (action.getFallbackUrl() != null && !action.getFallbackUrl().isEmpty()) {
                    try {
                        openUri(context, dispatcher, Uri.parse(action.getFallbackUrl()), notifyOpened);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        // try the next candidate
                    }
                }

                if (action.getBackupUrl() != null && !action.getBackupUrl().isEmpty()) {
                    try {
                        openUri(context, dispatcher, Uri.parse(action.getBackupUrl()), notifyOpened);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        // try the next candidate
                    }
                }

                try {
                    // This last attempt also covers http and https URIs that the first step
                    // skipped, and opens them through the system.
                    openUri(context, dispatcher, uri, notifyOpened);
                } catch (ActivityNotFoundException e) {
                    SdkLogger.warn("DeepLink", e, new DeepLinkParamsC(uri, action));
                }
                return true;
            }

            case 9: {
                // Type 9 opens nothing; it stores the unresolved url on the tracker.
                action.setData(url);
                return true;
            }

            default: {
                SdkLogger.info("Invalid Action Value", action.getActionType() + "", null);
                return false;
            }
        }
    }

    static void destroyWebView(WebView webView) {
        // Stops loading and detaches the clients and listeners set on the view before it is
        // removed from its parent.
        webView.stopLoading();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.setOnTouchListener(null);
        webView.setDownloadListener(null);
        webView.removeJavascriptInterface(javascriptInterfaceName);
        if(webView.getParent() != null) {
            ((ViewGroup)webView.getParent()).removeView(webView);
        }

        webView.removeAllViews();
    }

    static void pauseWebView(WebView webView) {
        webView.onPause();
    }

    static void resumeWebView(WebView webView) {
        webView.onResume();
        // resumeTimers applies to all WebViews in the process, not just this one; pauseWebView
        // does not pause timers.
        webView.resumeTimers();
    }
}
