/*
 * Exercises com.xy.sdk under Robolectric against StubServer, in two ways. Launcher.runBlock runs
 * the example's xy- blocks, and the tests check the callback lines in ExampleActivity.LINES and
 * the requests recorded by the server. Other tests drive AdCache's retries, ControllerActivity's
 * click rule and LandingPageActivity's downloads directly. Before each test, SdkCore's static
 * initialized flag is cleared and the server's hits are emptied. initAtStandIn points the SDK at
 * the server before init, and recorder turns every AdListener call into its method name.
 */
package com.xy.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static com.valretix.Blocks.hit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of com.xy.sdk, run through the example's xy-<Kind> blocks against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class XySdkTest {

    /** Each test has a new Application while the SDK's static state lives on: init takes the new one. */
    @Before
    public void initAgain() throws Exception {
        Field initialized = SdkCore.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        StubServer.clearHits(); // each test sees only its own requests
    }

    @Test
    public void initThenAFullScreenAdLoadsShowsClicksAndCloses() throws Exception {
        Launcher.runBlock("xy-Interstitial");
        // The configuration is asked once, at SdkLogger's first use (maybe by an earlier test); its level stays.
        assertEquals(android.util.Log.DEBUG, SdkLogger.logLevel);
        assertTrue(hit("POST /xy/sdk/logging"));
        // assertEquals rather than containsAll: the interstitial's callbacks must be exactly these
        // six lines, in this order, with nothing else logged.
        assertEquals(Arrays.asList("callback onLoaded", "callback onOpened", "callback onRendered",
                "callback onImpressionFinished", "callback onClicked", "callback onClosed"), ExampleActivity.LINES);
        assertTrue(hit("POST /xy/sdk/ad"));
        assertTrue(hit("GET /xy/track/impression?unit=xy-Interstitial&visible="));
        assertTrue(hit("GET /xy/track/click?unit=xy-Interstitial&x=10&y=10"));
    }

    @Test
    public void videoEventsComeThroughTheBridge() throws Exception {
        Launcher.runBlock("xy-Video");
        // containsAll checks only that these lines appear, in any order and among others.
        // onVideoLoad carries 15.0 and the time update 7.5 and 15.0, the same figures the tracking
        // request below sends as time and duration.
        assertTrue(ExampleActivity.LINES.containsAll(Arrays.asList("callback onVideoLoad 15.0", "callback onVideoStart",
                "callback onVideoTimeUpdate 7.5 15.0", "callback onVideoEnd", "callback onClosed")));
        assertTrue(hit("GET /xy/track/video?unit=xy-Video&event=begin"));
        assertTrue(hit("GET /xy/track/video?unit=xy-Video&event=ended&time=7.5&duration=15.0&state=1"));
    }

    @Test
    public void bannerViewLoadsShowsAndClicks() throws Exception {
        Launcher.runBlock("xy-Banner");
        // Unlike the interstitial, the banner reports onRendered and onImpressionFinished before
        // onOpened, and it has no onClosed.
        assertEquals(Arrays.asList("callback onLoaded", "callback onRendered", "callback onImpressionFinished",
                "callback onOpened", "callback onClicked"), ExampleActivity.LINES);
        assertTrue(hit("GET /xy/track/impression?unit=xy-Banner&visible="));
        assertTrue(hit("GET /xy/track/click?unit=xy-Banner&x=10&y=10"));
    }

    @Test
    public void anUnknownUnitFailsToLoad() throws Exception {
        Launcher.runBlock("xy-Nope");
        // The unit is unknown to the server, which answers 404; the failure callback carries that
        // status line, and nothing else is logged.
        assertEquals(Arrays.asList("callback onFailedToLoad HTTP 404 Not Found"), ExampleActivity.LINES);
    }

    /** The names of the listener calls, in order. */
    private static AdListener recorder(List<String> events) {
        // Every call on the proxy, whatever its method, is recorded by name and answers null.
        // AdListener must therefore have no method with a primitive return type, or calling it
        // would throw.
        return (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(), new Class<?>[]{AdListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
    }

    private static String initAtStandIn() {
        String base = StubServer.start();
        // Set before init so the SDK sends its requests to the server's /xy paths; the base is
        // returned for building page and file URLs.
        System.setProperty("xy.sdk.apiBaseUrl", base + "/xy");
        SdkCore.init(RuntimeEnvironment.getApplication());
        return base;
    }

    @Test
    public void loadAdGivesUpAfterItsAttempts() throws Exception {
        initAtStandIn();
        List<String> events = new ArrayList<>();
        AdCache cache = new AdCache("xy-None", 0);
        cache.addCallback(recorder(events));
        cache.loadAd(60000);
        // Up to 300 rounds, each moving the main looper 200 ms and sleeping 10 ms of real time.
        // That makes 60000 simulated ms in all, the figure given to loadAd, and the loop stops as
        // soon as onImpressionFailed is seen.
        for (int i = 0; i < 300 && !events.contains("onImpressionFailed"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        // The unit must fail to load exactly six times before it gives up, and onImpressionFailed
        // must be the last event, after every failure.
        assertEquals(6, Collections.frequency(events, "onFailedToLoad"));
        assertEquals("onImpressionFailed", events.get(events.size() - 1));
    }

    @Test
    public void aNavigationWithoutATapIsNoClick() {
        String base = initAtStandIn();
        List<String> events = new ArrayList<>();
        AdEventDispatcher dispatcher = new AdEventDispatcher();
        dispatcher.setListener(recorder(events));
        // The dispatcher is put straight into AdCache's static map under the unit id, so the
        // activity opened with that unit_id reports to the recorder without any load.
        AdCache.adCaches.put("xy-NoTap", dispatcher);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControllerActivity.class)
                .putExtra("unit_id", "xy-NoTap")
                .putExtra("data", "{\"url\":\"" + base + "/xy/ad/interstitial.html\",\"action\":1}");
        ControllerActivity ad = Robolectric.buildActivity(ControllerActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(ad.webView).getWebViewClient();
        // The page load is finished by hand on the shadow's WebViewClient, and no touch is sent
        // before the navigation below.
        client.onPageFinished(ad.webView, base + "/xy/ad/interstitial.html");
        // false leaves the landing page to the WebView itself. Without a tap, the navigation is
        // not taken as a click: after the looper runs, only onOpened and onRendered are recorded
        // and the activity stays open.
        assertFalse(client.shouldOverrideUrlLoading(ad.webView, base + "/xy/ad/landing.html"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onOpened", "onRendered"), events);
        assertFalse(ad.isFinishing());
    }

    @Test
    public void aLandingPageDownloadGoesToItsDownloadFolder() {
        String base = initAtStandIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class)
                .setData(Uri.parse(base + "/xy/ad/landing.html"));
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        // The download listener gets the apk URL with an empty user agent, content disposition and
        // MIME type and a length of 0; the expected file name app.apk is the URL's last segment.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(base + "/xy/app.apk", "", "", "", 0);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request queued on the shadow DownloadManager must target app.apk in the
        // activity's external Downloads files folder.
        assertEquals(Uri.fromFile(new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk")),
                shadowOf(shadowOf(manager).getRequest(0)).getDestination());
    }
}
