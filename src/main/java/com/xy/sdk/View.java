/*
 * Inline ad view that owns one WebView and wires its page, chrome, touch and download callbacks
 * back to this view. loadAd stores the unit and calls load, which requests an ad at the pixel size
 * of the current AdSize. Showing and resetting are posted as tasks to a Handler, so they run on
 * the looper of the thread that built the view. ImpressionReporter reads the view's current
 * WebView and ad when it fires, and destroy drops every pending task and nulls the WebView so
 * later steps do nothing.
 */
package com.xy.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The inline (banner) ad view: a WebView sized by an AdSize that requests an ad for its unit,
 * shows it as soon as it is loaded, reports its impression a second after the page finished and
 * turns taps into clicks. The page's video events reach the listener set on getVideoPlayer().
 */
public class View extends FrameLayout {

    WebView webView;
    final AdEventDispatcher dispatcher = new AdEventDispatcher();
    AdTracker currentAd;
    final Handler handler = new Handler();

    /**
     * Cross-callback flags shared with the page, chrome and touch helpers; afterShow clears sized
     * for each new page.
     */
    final AtomicBoolean pageLoaded = new AtomicBoolean(false);
    final AtomicBoolean sized = new AtomicBoolean(false);
    final AtomicBoolean touchReady = new AtomicBoolean(false);
    final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Starts at one second.
     */
    final AtomicInteger retryDelay = new AtomicInteger(1000);

    /**
     * active is true from loadAd until destroy; load sets loading before each request.
     */
    boolean loading, loaded, active, reload;
    boolean showOnLoad = true;
    boolean trackVisibility = true;
    /**
     * Counts load attempts for the current unit; loadAd puts it back to 0 against a limit of 5.
     */
    int attempts;
    int maxAttempts = 5;
    int clickDownX, clickDownY, clickUpX, clickUpY;
    long lastTouchDown, reportStartTime;

    FullscreenHelper fullscreenHandler;
    AdSize scaleInfo = AdSize.BANNER;
    /** Decides whether a close request may leave the view shown; none is set, so a close hides it. */
    CloseGuard closeGuard;
    final ImpressionReporter reporter = new ImpressionReporter();
    /**
     * Hands each loaded ad to the video bridge so that the page's video events are tracked against
     * that ad.
     */
    final AdCallback adCallback = ad -> getVideoPlayer().setTrackers(ad);

    private final VideoPlayerBridge videoPlayer;
    private String unitId;

    /**
     * The WebView must exist before the bridge and fullscreen helper that wrap it are made.
     * addView fills this frame with it, so the ad takes whatever size the layout gives the view.
     */
    public View(Context context) {
        super(context);
        webView = new WebView(context);
        WebViewHelper.configureSettings(webView.getSettings());
        WebViewHelper.configureView(webView);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new CustomChromeClient(this));
        webView.setOnTouchListener(new TouchTracker(this));
        webView.setDownloadListener(new DownloadHandler(this));
        videoPlayer = new VideoPlayerBridge(webView);
        fullscreenHandler = new FullscreenHelper(webView);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(AdListener listener) {
        dispatcher.setListener(listener);
    }

    public void setSize(AdSize size) {
        scaleInfo = size;
    }

    public VideoPlayerBridge getVideoPlayer() {
        return videoPlayer;
    }

    /** Requests an ad for unitId and shows it when it arrives. */
    public void loadAd(String unitId) {
        this.unitId = unitId;
        active = true;
        // A new unit starts with its full set of attempts, not the count left over from an earlier
        // unit.
        attempts = 0;
        load();
    }

    /** Stops loading and frees the WebView; the view shows nothing after this. */
    public void destroy() {
        active = false;
        // A null token removes every pending ShowTask, ResetTask and other post, so none of them
        // runs against the WebView destroyed below.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView.destroy();
            // With the field null, load and ImpressionReporter.run both return at once.
            webView = null;
        }
    }

    /**
     * Posts rather than runs, so the show happens on the handler's looper after the current
     * callback returns.
     */
    static void scheduleShow(View view, boolean reload) {
        view.handler.post(new ShowTask(view, reload));
    }

    void load() {
        // Does nothing before loadAd has set a unit or after destroy.
        if (webView == null || unitId == null) return;
        loading = true;
        // The size is read at request time, so a setSize after loadAd only affects later requests.
        // For example, AdSize.BANNER is the size used when setSize is never called.
        ParamKeys.requestAd(unitId, scaleInfo.getPixelWidth(), scaleInfo.getPixelHeight(), new LoadCallback(this));
    }

    void reloadAd() {
        // The reset is posted, so it runs after any work already queued on the handler.
        handler.post(new ResetTask(this));
    }

    /** A new page is loading: its first layout reports rendering again. */
    void afterShow() {
        sized.set(false);
    }

    boolean processClickUrl(String url, Map<String, String> macros) {
        // Copies the macros into a fresh map so handleAction never gets the caller's map.
        // currentAd is null until an ad has been shown.
        return WebViewHelper.handleAction(getContext(), dispatcher, unitId, currentAd, url, true, new HashMap<>(macros));
    }

    interface CloseGuard {
        boolean canClose();
    }

    interface AdCallback {
        void onAdLoaded(AdTracker ad);
    }

    /** Reports the shown ad's impression one second after its page finished loading. */
    final class ImpressionReporter implements Runnable {

        void start(WebView webView, Context context) {
            // Posts on the WebView's own queue; posting again before it fires queues a second run.
            webView.postDelayed(this, 1000);
        }

        void stop(WebView webView, Context context) {
            // Removes the pending run, so a page that leaves within the second reports no
            // impression.
            webView.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Returns after destroy or when no ad is shown, so nothing is reported.
            if (webView == null || currentAd == null) return;
            Rect rect = new Rect();
            // Visible only if part of the WebView is on screen and it and all its ancestors are
            // shown.
            boolean visible = webView.getGlobalVisibleRect(rect) && webView.isShown();
            HashMap<String, String> macros = new HashMap<>();
            // Size comes from the view and position from the global rect. For example, a fully
            // visible 320x50 view at the screen's top left gives width 320, height 50, left 0,
            // right 320, top 0 and bottom 50.
            macros.put("{xy_sdk_width}", Integer.toString(webView.getWidth()));
            macros.put("{xy_sdk_height}", Integer.toString(webView.getHeight()));
            macros.put("{xy_sdk_left}", Integer.toString(rect.left));
            macros.put("{xy_sdk_right}", Integer.toString(rect.right));
            macros.put("{xy_sdk_top}", Integer.toString(rect.top));
            macros.put("{xy_sdk_bottom}", Integer.toString(rect.bottom));
            macros.put("{xy_sdk_visible}", Boolean.toString(visible));
            // The ad reports first, and only then is the listener told that the impression
            // finished.
            currentAd.reportImpression(macros);
            dispatcher.dispatchImpressionFinished();
        }
    }
}
