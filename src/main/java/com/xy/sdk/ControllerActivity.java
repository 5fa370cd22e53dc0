/*
 * onCreate looks up the unit's AdEventDispatcher in AdCache.adCaches by the "unit_id" extra, or
 * falls back to a fresh one. It parses the "data" extra into an AdTracker and builds the WebView
 * with its clients, video bridge and full-screen helper. It then reports opened and loads either
 * the ad's URL or HTML built by UrlBuilder. The inner Controller forwards page events to the same
 * dispatcher.
 */
package com.xy.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows one full-screen ad (interstitial, splash or video) that AdCache started: a WebView with
 * the ad's page, the video bridge, click-through and downloads. Events go to the unit's
 * AdEventDispatcher in AdCache.adCaches, video events to its VideoListener in AdCache.adListeners.
 */
public class ControllerActivity extends Activity {

    WebView webView;
    AdTracker adAction;
    int clickDownX, clickDownY, clickUpX, clickUpY;
    /**
     * Package-visible state for the touch listener and WebView clients created in onCreate, which
     * receive this activity; the atomics let them flip these flags without locking.
     */
    final AtomicBoolean clickPending = new AtomicBoolean(false);
    final AtomicBoolean pageLoaded = new AtomicBoolean(false);
    long touchDownTime, pageLoadTime;
    FullscreenHelper fullscreenHelper;
    final Controller controller = new Controller();
    AdCache refresher;

    private String unitId;
    private AdEventDispatcher dispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        unitId = intent.getStringExtra("unit_id");
        dispatcher = unitId == null ? null : AdCache.adCaches.get(unitId);
        // A fresh dispatcher keeps every later dispatch call non-null, even without a unit id or a
        // cache entry.
        if (dispatcher == null) dispatcher = new AdEventDispatcher();
        try {
            adAction = new AdTracker(intent.getStringExtra("data"));
        } catch (Exception e) {
            SdkLogger.error("ControllerActivity", e, new UnitIdParams(unitId));
            dispatcher.dispatchImpressionFailed();
            // super.finish bypasses this class's finish, so a parse failure reports impression
            // failed but not closed.
            super.finish();
            return;
        }
        boolean immersive = intent.getBooleanExtra("immersive", false);
        // The window feature and flags are set before setContentView below, because
        // requestWindowFeature throws once content has been set.
        if (immersive) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        webView = new WebView(this);
        WebViewHelper.configureSettings(webView.getSettings());
        WebViewHelper.configureView(webView);
        webView.setWebViewClient(new ControllerWebViewClient(this));
        webView.setWebChromeClient(new ControllerChromeClient(this));
        webView.setOnTouchListener(new ActivityTouchListener(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        VideoPlayerBridge videoPlayer = new VideoPlayerBridge(webView);
        videoPlayer.setTrackers(adAction);
        // The video bridge gets a listener only when AdCache.adListeners has one for this unit.
        VideoListener videoListener = AdCache.adListeners.get(unitId);
        if (videoListener != null) videoPlayer.setVideoListener(videoListener);
        fullscreenHelper = new FullscreenHelper(webView);

        setContentView(webView);
        KeyboardResizer.attach(this);
        if (immersive) new HideSystemUiRunnable(fullscreenHelper, (ViewGroup) getWindow().getDecorView()).run();

        // Reported before the page starts loading, so listeners see opened ahead of any rendered
        // event from Controller.
        dispatcher.dispatchOpened();
        if (adAction.hasUrl()) {
            webView.loadUrl(adAction.getUrl());
        } else {
            webView.loadDataWithBaseURL("about:blank", UrlBuilder.buildHtml(adAction), "text/html", "UTF-8", null);
        }
    }

    /** Runs the ad's click action for url; false when the action type is unknown. */
    boolean handleClickUrl(String url, HashMap<String, String> macros) {
        // Passes this activity's dispatcher and unit id, so click events reach the same listener
        // as the page events.
        return WebViewHelper.handleAction(this, dispatcher, unitId, adAction, url, false, macros);
    }

    @Override
    public void finish() {
        // Every finish that goes through this override reports closed, including the default
        // back-press handling.
        dispatcher.dispatchClosed();
        super.finish();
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
            // Destroyed and nulled here. The null checks in onPause and onResume rely on this, and
            // they also cover an onCreate that ended before the WebView existed.
            WebViewHelper.destroyWebView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /** What the page's WebView clients report, passed on to the unit's listener. */
    final class Controller {

        void onPageLoaded() { dispatcher.dispatchRendered(); }

        void onImpression() { dispatcher.dispatchImpressionFinished(); }

        void onClick() { dispatcher.dispatchClicked(); }

        void onLoadError(int code, String message) { dispatcher.dispatchImpressionError(code, message); }
    }
}
