/*
 * Shows a WebView's custom view fullscreen. It adds the view to the WebView's root view, hides the
 * WebView and applies the hidden system UI state. Hiding reverses each step and then tells the
 * WebChromeClient callback. customView doubles as the state flag: non-null means a custom view is
 * showing, and a second show is refused.
 */
package com.xy.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FullscreenHelper {
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private WebView webView;
    private static final ViewGroup.LayoutParams FULLSCREEN_PARAMS = new ViewGroup.LayoutParams(-1, -1);

    FullscreenHelper(WebView web) {
        this.webView = web;
    }

    private void setFullscreen(final ViewGroup group, boolean enabled) {
        final Runnable hcr = new HideSystemUiRunnable(this, group);
        if(enabled) {
            hcr.run();
            // The watcher posts hcr again after the bars come back, so fullscreen is restored
            // until the listener is cleared on exit.
            group.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityWatcher(this, group, hcr));
        } else {
            group.setOnSystemUiVisibilityChangeListener(null);
            group.removeCallbacks(hcr);
            // Clears all system UI flags on exit.
            group.setSystemUiVisibility(0);
        }
    }

    void hideCustomView() {
        if(customView == null) {
            return;
        }

        // The root view is cast to ViewGroup, so a root that is not a ViewGroup throws
        // ClassCastException.
        ViewGroup vp = (ViewGroup)webView.getRootView();
        if(vp != null) {
            vp.removeView(customView);
            webView.setVisibility(View.VISIBLE);
            setFullscreen(vp, false);
            // Reset so that the next showCustomView is accepted.
            customView = null;
            customViewCallback.onCustomViewHidden();
        }
    }

    void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if(customView != null) {
            // Only one custom view is shown at a time. A new one is declined by telling its
            // callback straight away that it is hidden.
            callback.onCustomViewHidden();
            return;
        }

        ViewGroup vp = (ViewGroup)webView.getRootView();
        if(vp != null) {
            vp.addView(view, FULLSCREEN_PARAMS);
            customView = view;
            customView.setBackgroundColor(-16777216);
            setFullscreen(vp, true);
            webView.setVisibility(View.INVISIBLE);
            // Kept for hideCustomView, which calls it once the view has been removed.
            customViewCallback = callback;
        }
    }
}
