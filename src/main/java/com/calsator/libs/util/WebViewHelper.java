/*
 * Configures an ad WebView when constructed and installs an AdWebViewClient that holds this
 * helper. Through the helper the client can reach the listener field and the WebView.
 */
package com.calsator.libs.util;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up an ad WebView: JavaScript on, images held back until the page has finished (see
 * AdWebViewClient), links kept inside the view.
 */
public class WebViewHelper {
    WebViewCallback listener;
    WebView webView;

    public WebViewHelper(Activity activity, WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(false);
        webView.setWebViewClient(new AdWebViewClient(this));
    }

    /**
     * The callback can be set after construction; until then listener is null.
     */
    public void setCallback(WebViewCallback callback) {
        this.listener = callback;
    }

    /**
     * Events passed to the host: a page starting, a page finished, and a request to close.
     */
    public interface WebViewCallback {
        void onPageStart();

        void onPageLoaded();

        void onCloseRequest();
    }
}
