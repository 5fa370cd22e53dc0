/*
 * Routes WebView chrome events to the controller activity. A window-close request finishes the
 * activity. Custom views are shown and hidden through the activity's FullscreenHelper before the
 * default WebChromeClient handling runs.
 */
package com.xy.sdk;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ControllerChromeClient extends WebChromeClient {
    final ControllerActivity controller;

    ControllerChromeClient(ControllerActivity activity) {
        this.controller = activity;
    }

    @Override
    public void onCloseWindow(WebView view) {
        this.controller.finish();
    }

    @Override
    public void onHideCustomView() {
        // The helper runs first, so the custom view is removed and its callback is told before
        // super.
        this.controller.fullscreenHelper.hideCustomView();
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        this.controller.fullscreenHelper.showCustomView(view, callback);
        super.onShowCustomView(view, callback);

    }
}
