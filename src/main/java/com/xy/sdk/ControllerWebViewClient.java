/*
 * Drives the ad page's lifecycle inside the controller activity's WebView. On the first finished
 * load it injects the script, stamps the load time, tells the controller and schedules a
 * visibility report one second later. Load and HTTP errors go to the controller as load errors,
 * while TLS errors just cancel the load. Navigations that follow a recorded tap become click
 * reports carrying the view size, tap coordinates and time since load, and usually close the
 * activity. State is shared with ActivityTouchListener through the activity's pageLoaded,
 * pageLoadTime, clickPending and click coordinate fields.
 */
package com.xy.sdk;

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

class ControllerWebViewClient extends WebViewClient
{
    final ControllerActivity activity;
    
    ControllerWebViewClient(final ControllerActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);
        // compareAndSet lets only the first finished load through, so later onPageFinished calls
        // neither inject the script nor report again.
        if (!this.activity.pageLoaded.compareAndSet(false, true)) {
            return;
        }
        if (this.activity.webView != null) {
            WebViewHelper.injectScript(this.activity.webView, this.activity.adAction);
            // This stamp is later turned into the reporting interval of clicks.
            this.activity.pageLoadTime = System.currentTimeMillis();
            this.activity.controller.onPageLoaded();
            this.activity.webView.postDelayed(new VisibilityReporter(this), 1000L);
        }
    }
    
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // From API 23 the newer overload below handles errors, and its super call can invoke this
        // older one, so returning here avoids reporting the same error twice.
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        this.activity.controller.onLoadError(errorCode, description);
    }
    
    @RequiresApi(api = 23)
    public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Called for subresources as well as the main frame; each error is forwarded without
        // filtering.
        this.activity.controller.onLoadError(webResourceError.getErrorCode(), webResourceError.getDescription().toString());
    }
    
    @RequiresApi(api = 21)
    public void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Any HTTP error status is passed on, with the server's reason phrase as the description.
        this.activity.controller.onLoadError(webResourceResponse.getStatusCode(), webResourceResponse.getReasonPhrase());
    }
    
    public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // The load is cancelled on any certificate problem, and nothing is reported to the
        // controller.
        sslErrorHandler.cancel();
    }
    
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // javascript: URLs, matched case-insensitively, get the default handling and never count
        // as clicks.
        if (url.toLowerCase().startsWith("javascript:")) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        // Only navigations caused by a user tap count as clicks
        if (this.activity.adAction != null && this.activity.clickPending.get()) {
            // Milliseconds since the first page finished, or -1 if it never did: loaded at 5000
            // and tapped through at 7500 gives 2500.
            long n;
            if (this.activity.pageLoadTime > 0L) {
                n = System.currentTimeMillis() - this.activity.pageLoadTime;
            }
            else {
                n = -1L;
            }
            // Keys are macro placeholders; width and height come from the WebView, coordinates
            // from ActivityTouchListener.
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("{xy_sdk_width}", Integer.toString(this.activity.webView.getWidth()));
            hashMap.put("{xy_sdk_height}", Integer.toString(this.activity.webView.getHeight()));
            hashMap.put("{xy_sdk_click_down_x}", Integer.toString(this.activity.clickDownX));
            hashMap.put("{xy_sdk_click_down_y}", Integer.toString(this.activity.clickDownY));
            hashMap.put("{xy_sdk_click_up_x}", Integer.toString(this.activity.clickUpX));
            hashMap.put("{xy_sdk_click_up_y}", Integer.toString(this.activity.clickUpY));
            hashMap.put("{xy_sdk_reporting_interval}", Long.toString(n));
            // When handleClickUrl declines, the navigation is blocked and no click is reported.
            if (!this.activity.handleClickUrl(url, hashMap)) {
                return true;
            }
            this.activity.adAction.reportClick(hashMap);
            this.activity.controller.onClick();
            // Action types 6 and 9 keep the activity open after a click, and every other type
            // finishes it; in all of these cases the WebView does not load the URL itself.
            if (this.activity.adAction.getActionType() != 6 && this.activity.adAction.getActionType() != 9) {
                this.activity.finish();
            }
            return true;
        }
        // Without an ad action or a pending tap, the WebView follows the link normally.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
