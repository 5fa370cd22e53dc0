/*
 * Routes WebView chrome events to the landing page activity, so a page that closes its window ends
 * the activity and fullscreen custom views go through the activity's fullscreen helper.
 */
package com.xy.sdk;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LandingPageChromeClient extends WebChromeClient {

	final LandingPageActivity activity;

	LandingPageChromeClient(LandingPageActivity activity) { this.activity = activity; }

	/**
	 * Runs when the page closes its own window, for example through window.close(), and finishes
	 * the whole activity.
	 */
	@Override public void onCloseWindow(WebView window) {

		activity.finish();
	}

	@Override public void onHideCustomView() {
		
		activity.fullscreenHelper.hideCustomView();
		
		super.onHideCustomView();
	}

	@Override public void onShowCustomView(View view, CustomViewCallback callback) {
		
		// The helper gets the view before the base class sees it, in the same order as in hide.
		activity.fullscreenHelper.showCustomView(view, callback);
		
		super.onShowCustomView(view, callback);
	}
}
