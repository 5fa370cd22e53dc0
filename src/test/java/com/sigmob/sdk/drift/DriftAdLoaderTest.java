/*
 * Robolectric tests of the drift ad loader against StubServer, which every test first sets as the
 * ads URL. One test runs the example's drift block. The others drive a DriftAdLoader directly with
 * a listener that records each callback as a string, then wait for loads that finish on background
 * threads by idling the main looper.
 */
package com.sigmob.sdk.drift;

import android.os.Looper;

import com.sigmob.sdk.base.common.SDKConfig;
import com.sigmob.sdk.base.models.SigmobError;
import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriftAdLoaderTest {

    /**
     * Filled by the listener in arrival order; the tests compare it as a whole.
     */
    private final List<String> calls = new ArrayList<>();

    private final DriftAdListener listener = new DriftAdListener() {
        public void onDriftAdLoadSuccess(String placementId) { calls.add("loaded " + placementId); }
        public void onDriftAdStartPlay(String placementId) { calls.add("start " + placementId); }
        public void onDriftAdPlayEnd(String placementId) { calls.add("end " + placementId); }
        // An error is recorded as the error's string form, a space, then the placement.
        public void onDriftAdError(SigmobError error, String placementId) { calls.add(error + " " + placementId); }
    };

    @Before
    public void pointAtStubServer() {
        SDKConfig.sharedInstance().setAdsUrl(StubServer.start() + "/drift/ads");
    }

    /** Runs the main looper while the background requests finish, until n calls have come. */
    private void awaitCalls(int n) throws InterruptedException {
        // At most 200 rounds of 100 ms looper time and 10 ms real sleep, so about 2 s of real time
        // before giving up.
        for (int i = 0; i < 200 && calls.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void exampleLoadsShowsAndClosesTheDriftAd() throws InterruptedException {
        Launcher.runBlock("drift");
        // LINES must hold exactly these three callbacks, so nothing else may reach the host.
        assertEquals(Arrays.asList("callback onDriftAdLoadSuccess drift",
                "callback onDriftAdStartPlay drift", "callback onDriftAdPlayEnd drift"), ExampleActivity.LINES);
        assertTrue(StubServer.hits().contains("GET /drift/image.gif"));
        // The close shows only in the log under this tag, not as a callback.
        assertTrue(ShadowLog.getLogsForTag("SigmobLog").toString().contains("close_drift"));
    }

    @Test
    public void unknownPlacementFailsTheRequest() throws InterruptedException {
        new DriftAdLoader(RuntimeEnvironment.getApplication(), "drift-unknown", listener).requestAd();
        awaitCalls(1);
        assertEquals(Arrays.asList("ERROR_SIGMOB_REQUEST drift-unknown"), calls);
    }

    @Test
    public void missingImageFailsTheLoadAndShowAdThenFails() throws InterruptedException {
        DriftAdLoader loader = new DriftAdLoader(RuntimeEnvironment.getApplication(), "drift-noimage", listener);
        loader.requestAd();
        awaitCalls(1);
        // showAd after a failed load fails with the play error, after the download error.
        loader.showAd();
        assertEquals(Arrays.asList("ERROR_SIGMOB_FILE_DOWNLOAD drift-noimage", "ERROR_SIGMOB_AD_PLAY drift-noimage"), calls);
    }

    @Test
    public void emptyPlacementFailsAtOnce() {
        // The failure arrives during requestAd itself, so no wait is needed.
        new DriftAdLoader(RuntimeEnvironment.getApplication(), "", listener).requestAd();
        // The trailing space is the separator before the empty placement.
        assertEquals(Arrays.asList("ERROR_SIGMOB_REQUEST "), calls);
    }
}
