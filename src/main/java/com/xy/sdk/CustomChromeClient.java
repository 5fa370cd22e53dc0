package com.xy.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CustomChromeClient extends WebChromeClient {
    final View view;

    CustomChromeClient(View adView) {
        view = adView;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // The view is hidden when there is no closeGuard or canClose returns true. When canClose
        // returns false, it stays visible.
        if (view.closeGuard == null || view.closeGuard.canClose()) {
            view.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onHideCustomView() {

        view.fullscreenHandler.hideCustomView();
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(android.view.View view, CustomViewCallback callback) {


        // Fullscreen content goes to fullscreenHandler before the default handling.
        this.view.fullscreenHandler.showCustomView(view, callback);
        super.onShowCustomView(view, callback);
    }
}
