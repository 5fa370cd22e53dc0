package com.valretix.example;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.xy.sdk.AdCache;
import com.xy.sdk.AdListener;
import com.xy.sdk.AdSize;
import com.xy.sdk.ControllerActivity;
import com.xy.sdk.SdkCore;
import com.xy.sdk.VideoListener;
import com.xy.sdk.VideoPlayerBridge;
import com.xy.sdk.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The blocks xy-<Kind>: an ad of the WebView ad SDK com.xy.sdk for the unit "xy-<Kind>" against
 * the local stand-in server: a full-screen ad straight through AdCache (init, fetch, show, click,
 * close), or for Banner the banner-size ad view in the host's container (load, show, click).
 * Robolectric's WebView runs no page, so this plays the page's part: it loads the ad's page from
 * the stand-in, finishes the load, calls the video bridge as the page's script does (Video),
 * and taps the page's link.
 */
final class XyDemo {

    private XyDemo() {
    }

    static void run(ExampleActivity host, String kind) {
        System.setProperty("xy.sdk.apiBaseUrl", StubServer.start() + "/xy");
        SdkCore.init(host.getApplicationContext());
        if ("Banner".equals(kind)) {
            View banner = new View(host);
            banner.setListener(new Listener(host, null));
            banner.setSize(AdSize.BANNER);
            host.container.addView(banner, AdSize.BANNER.getPixelWidth(), AdSize.BANNER.getPixelHeight());
            banner.loadAd("xy-Banner");
            return;
        }
        AdCache cache = new AdCache("xy-" + kind, 0);
        cache.addCallback(new Listener(host, cache));
        if ("Video".equals(kind)) cache.registerListener(new VideoPrinter());
        cache.fetch();
    }

    /** For the mediation's XinYi channels: points the SDK at the stand-in and plays their pages. */
    static void serve(ExampleActivity host) {
        System.setProperty("xy.sdk.apiBaseUrl", StubServer.start() + "/xy");
        watch(host, null);
    }

    /**
     * Until the host is done: plays the banner's page once it is loading in the host's container,
     * and shows each full-screen ad the SDK starts, tapped before the host's own tap a second
     * after it shows.
     */
    private static void watch(ExampleActivity host, WebView played) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        WebView banner = bannerPage(host.container);
        try {
            if (next != null && ControllerActivity.class.getName().equals(next.getComponent().getClassName())) show(500);
            if (banner != null && banner != played && shadowOf(banner).getLastLoadedUrl() != null) {
                played = banner;
                play(banner, 1500);
            }
        } catch (Exception e) {
            ExampleActivity.print("error " + e);
            host.done();
        }
        final WebView last = played;
        if (!host.isDone()) new Handler(Looper.getMainLooper()).postDelayed(() -> watch(host, last), 100);
    }

    /** The WebView of the first com.xy.sdk.View under v, or null. */
    private static WebView bannerPage(android.view.View v) {
        if (v instanceof View) return (WebView) ((View) v).getChildAt(0);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView page = bannerPage(((ViewGroup) v).getChildAt(i));
            if (page != null) return page;
        }
        return null;
    }

    /** Shows the ad that AdCache started and plays its page, tapped tapAfter ms after its load. */
    static void show(long tapAfter) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ControllerActivity ad = Robolectric.buildActivity(ControllerActivity.class, intent).setup().get();
        play((WebView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0), tapAfter);
    }

    /** Plays the part of the page the WebView has been told to load. */
    static void play(WebView webView, long tapAfter) throws Exception {
        ShadowWebView page = shadowOf(webView);
        String url = page.getLastLoadedUrl();
        String html = get(url);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        final String target = link.find() ? link.group(1) : "";
        page.getWebViewClient().onPageStarted(webView, url, null);
        page.getWebViewClient().onPageFinished(webView, url);

        if (html.contains("<video")) {
            Object bridge = page.getJavascriptInterface(bridgeName());
            call(bridge, "callOnVideoLoad", "{\"currentTime\":0,\"duration\":15,\"videoWidth\":640,\"videoHeight\":360,"
                    + "\"autoplay\":true,\"muted\":false,\"volume\":1}");
            call(bridge, "callOnVideoStart");
            call(bridge, "callOnVideoTimeUpdate", 7.5, 15.0);
            call(bridge, "callOnVideoEnd");
        }

        // The tap comes tapAfter ms after the load; the impression is reported a second after it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            long now = SystemClock.uptimeMillis();
            webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
            page.getWebViewClient().shouldOverrideUrlLoading(webView, target);
        }, tapAfter);
    }

    /** The bridge's JavaScript name as the SDK holds it (it is not decoded here). */
    private static String bridgeName() throws Exception {
        Field field = VideoPlayerBridge.class.getDeclaredField("VIDEO_JS_INTERFACE");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    /** Calls a bridge method as the page's script would. */
    private static void call(Object bridge, String name, Object... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static final class Listener implements AdListener {
        private final ExampleActivity host;
        private final AdCache cache;

        Listener(ExampleActivity host, AdCache cache) {
            this.host = host;
            this.cache = cache;
        }

        @Override public void onLoaded() {
            ExampleActivity.callback("onLoaded");
            if (cache != null) cache.refresh();
            // The banner's page is loaded by the show it has posted; its play comes after that.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    if (cache != null) show(1500); else play((WebView) ((View) host.container.getChildAt(0)).getChildAt(0), 1500);
                } catch (Exception e) {
                    ExampleActivity.print("error " + e);
                    host.done();
                }
            });
        }

        @Override public void onFailedToLoad(Exception error) {
            ExampleActivity.callback("onFailedToLoad", error.getMessage());
            host.done();
        }

        @Override public void onRendered() { ExampleActivity.callback("onRendered"); }

        @Override public void onImpressionError(int code, String message) { ExampleActivity.callback("onImpressionError", code, message); }

        @Override public void onImpressionFailed() {
            ExampleActivity.callback("onImpressionFailed");
            host.done();
        }

        @Override public void onImpressionFinished() { ExampleActivity.callback("onImpressionFinished"); }

        @Override public void onClicked() {
            ExampleActivity.callback("onClicked");
            if (cache == null) host.done();
        }

        @Override public void onOpened() { ExampleActivity.callback("onOpened"); }

        @Override public void onClosed() {
            ExampleActivity.callback("onClosed");
            host.done();
        }

        @Override public void onLeftApplication() { ExampleActivity.callback("onLeftApplication"); }
    }

    private static final class VideoPrinter implements VideoListener {
        @Override public void onVideoLoad(VideoPlayerBridge.VideoMetadata metadata) { ExampleActivity.callback("onVideoLoad", metadata.getDuration()); }

        @Override public void onVideoPause() { ExampleActivity.callback("onVideoPause"); }

        @Override public void onVideoPlay() { ExampleActivity.callback("onVideoPlay"); }

        @Override public void onVideoStart() { ExampleActivity.callback("onVideoStart"); }

        @Override public void onVideoBreak() { ExampleActivity.callback("onVideoBreak"); }

        @Override public void onVideoEnd() { ExampleActivity.callback("onVideoEnd"); }

        @Override public void onVideoError() { ExampleActivity.callback("onVideoError"); }

        @Override public void onVideoTimeUpdate(double currentTime, double duration) { ExampleActivity.callback("onVideoTimeUpdate", currentTime, duration); }

        @Override public void onVideoVolumeChange(double volume, boolean muted) { ExampleActivity.callback("onVideoVolumeChange", volume, muted); }
    }
}
