/*
 * Controls navigation inside an ad web page. http and https links stay in the same view; other
 * schemes are handed to the system, and the owner is asked to close.
 */
package com.calsator.libs.util;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
    final WebViewHelper owner;

    AdWebViewClient(WebViewHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix test also matches https. Any other scheme goes to an ACTION_VIEW intent, and
        // a failure to start that intent is only printed.
        if (url.startsWith("http")) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(i);
            if (this.owner.listener != null) {
                this.owner.listener.onCloseRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.owner.listener != null) {
            this.owner.listener.onPageLoaded();
        }
        // Turns automatic image loading back on after a page finishes, if it had been switched
        // off.
        if (!this.owner.webView.getSettings().getLoadsImagesAutomatically()) {
            this.owner.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
        // Cancelling aborts the load on any certificate error.
        paramSslErrorHandler.cancel();
    }
}
