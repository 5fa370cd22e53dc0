package com.xy.sdk;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static com.valretix.Blocks.hit;
import static com.valretix.Blocks.recorder;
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
        assertEquals(Arrays.asList("callback onLoaded", "callback onOpened", "callback onRendered",
                "callback onImpressionFinished", "callback onClicked", "callback onClosed"), ExampleActivity.LINES);
        assertTrue(hit("POST /xy/sdk/ad"));
        assertTrue(hit("GET /xy/track/impression?unit=xy-Interstitial&visible="));
        assertTrue(hit("GET /xy/track/click?unit=xy-Interstitial&x=10&y=10"));
    }

    @Test
    public void videoEventsComeThroughTheBridge() throws Exception {
        Launcher.runBlock("xy-Video");
        assertTrue(ExampleActivity.LINES.containsAll(Arrays.asList("callback onVideoLoad 15.0", "callback onVideoStart",
                "callback onVideoTimeUpdate 7.5 15.0", "callback onVideoEnd", "callback onClosed")));
        assertTrue(hit("GET /xy/track/video?unit=xy-Video&event=begin"));
        assertTrue(hit("GET /xy/track/video?unit=xy-Video&event=ended&time=7.5&duration=15.0&state=1"));
    }

    @Test
    public void bannerViewLoadsShowsAndClicks() throws Exception {
        Launcher.runBlock("xy-Banner");
        assertEquals(Arrays.asList("callback onLoaded", "callback onRendered", "callback onImpressionFinished",
                "callback onOpened", "callback onClicked"), ExampleActivity.LINES);
        assertTrue(hit("GET /xy/track/impression?unit=xy-Banner&visible="));
        assertTrue(hit("GET /xy/track/click?unit=xy-Banner&x=10&y=10"));
    }

    @Test
    public void anUnknownUnitFailsToLoad() throws Exception {
        Launcher.runBlock("xy-Nope");
        assertEquals(Arrays.asList("callback onFailedToLoad HTTP 404 Not Found"), ExampleActivity.LINES);
    }

    private static String initAtStandIn() {
        String base = StubServer.start();
        System.setProperty("xy.sdk.apiBaseUrl", base + "/xy");
        SdkCore.init(RuntimeEnvironment.getApplication());
        return base;
    }

    @Test
    public void loadAdGivesUpAfterItsAttempts() throws Exception {
        initAtStandIn();
        List<String> events = new ArrayList<>();
        AdCache cache = new AdCache("xy-None", 0);
        cache.addCallback(recorder(AdListener.class, events));
        cache.loadAd(60000);
        for (int i = 0; i < 300 && !events.contains("onImpressionFailed"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        assertEquals(6, Collections.frequency(events, "onFailedToLoad"));
        assertEquals("onImpressionFailed", events.get(events.size() - 1));
    }

    @Test
    public void aNavigationWithoutATapIsNoClick() {
        String base = initAtStandIn();
        List<String> events = new ArrayList<>();
        AdEventDispatcher dispatcher = new AdEventDispatcher();
        dispatcher.setListener(recorder(AdListener.class, events));
        AdCache.adCaches.put("xy-NoTap", dispatcher);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControllerActivity.class)
                .putExtra("unit_id", "xy-NoTap")
                .putExtra("data", "{\"url\":\"" + base + "/xy/ad/interstitial.html\",\"action\":1}");
        ControllerActivity ad = Robolectric.buildActivity(ControllerActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(ad.webView).getWebViewClient();
        client.onPageFinished(ad.webView, base + "/xy/ad/interstitial.html");
        assertFalse(client.shouldOverrideUrlLoading(ad.webView, base + "/xy/ad/landing.html"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onOpened", "onRendered"), events);
        assertFalse(ad.isFinishing());
    }

    /** A click opens its link with the macros filled in, as the trackers get them. */
    @Test
    public void aClickOpensItsLinkWithItsMacrosFilledIn() throws Exception {
        String base = initAtStandIn();
        HashMap<String, String> macros = new HashMap<>();
        macros.put("{xy_sdk_width}", "320");
        WebViewHelper.handleAction(RuntimeEnvironment.getApplication(), new AdEventDispatcher(), "xy-Macro",
                new AdTracker("{\"action\":1}"), base + "/xy/ad/landing.html?w={xy_sdk_width}", false, macros);
        assertEquals(base + "/xy/ad/landing.html?w=320",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** With the coarse location permission alone the network provider's updates are asked for. */
    @Test
    public void coarseLocationAloneGetsThePosition() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationHelper.lastLocation = null;
        initAtStandIn();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.25);
        shadowOf(manager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.25, LocationHelper.getLatitude(), 0);
    }

    @Test
    public void aLandingPageDownloadGoesToItsDownloadFolder() {
        String base = initAtStandIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class)
                .setData(Uri.parse(base + "/xy/ad/landing.html"));
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        shadowOf(page.webView).getDownloadListener().onDownloadStart(base + "/xy/app.apk", "", "", "", 0);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.fromFile(new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk")),
                shadowOf(shadowOf(manager).getRequest(0)).getDestination());
    }
}
