/*
 * Robolectric tests of one channel's rooms, one example block per ad type. Each test checks the
 * exact callback order the host gets, or the waterfall log line when a block fails.
 */
package com.valretix.room_baidu;

import com.valretix.example.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.logged;
import static org.junit.Assert.assertTrue;

/** The Baidu channels, one block per ad type, through the example host app. */
@RunWith(RobolectricTestRunner.class)
public class BaiduTest {

    @Test
    public void banner() throws Exception {
        // The close callback is matched exactly as the host logs it.
        assertCallbacks("Banner-Baidu", "onLoaded", "onShow", "onClick", "onCLose");
    }

    @Test
    public void interstitial() throws Exception {
        assertCallbacks("Interstitial-Baidu", "onLoaded", "onShow", "onClose");
    }

    @Test
    public void anEmptyIdFailsWithTheRoomsMessage() throws Exception {
        Launcher.runBlock("Interstitial-Baidu-EmptyId");
        // The failure is checked in the waterfall log, not in the callbacks.
        assertTrue(logged("Interstitial-Baidu-EmptyId: Baidu: The param blockId is empty."));
    }

    @Test
    public void splashCountsDownOnceShown() throws Exception {
        // A single countdown tick is expected only after the show.
        assertCallbacks("Splash-Baidu", "onReady", "onShow", "onTick 4800", "onClick", "onClose");
    }

    @Test
    public void videoTellsALenovoHostItsStart() throws Exception {
        // This block's host gets its own video-start callback where others get onPlay.
        assertCallbacks("Video-Baidu-Lenovo", "onLoaded", "onLenovoVideoStart", "onReward true", "onClose");
    }

    @Test
    public void nativeShownAsAnInterstitial() throws Exception {
        assertCallbacks("Native-Baidu", "onLoaded", "onShow", "onClick");
    }

    @Test
    public void nativeV2() throws Exception {
        assertCallbacks("NativeV2-Baidu", "onLoaded 1", "onShow", "onClick");
    }

    @Test
    public void template() throws Exception {
        assertCallbacks("Template-Baidu", "onLoaded 1", "onShow", "onClick");
    }

    @Test
    public void feed() throws Exception {
        assertCallbacks("Feed-Baidu", "onLoaded 1", "onShow", "onClick");
    }
}
