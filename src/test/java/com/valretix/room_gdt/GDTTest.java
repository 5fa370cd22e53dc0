/*
 * Runs the GDT blocks of the example host app under Robolectric and checks the callbacks each one
 * reports through Blocks.assertCallbacks, one test per ad type. Two tests check more than
 * callbacks. After the interstitial's run, its template must sit as tpl/index.html under
 * AD_HTML_ROOT_PATH. A block whose GDT_V2 id is empty must log that refusal and still load and
 * show.
 */
package com.valretix.room_gdt;

import com.valretix.ValretixAdsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.logged;
import static org.junit.Assert.assertTrue;

/** The GDT channels, one block per ad type, through the example host app. */
@RunWith(RobolectricTestRunner.class)
public class GDTTest {

    @Test
    public void banner() throws Exception {
        assertCallbacks("Banner-GDT_New", "onLoaded", "onShow", "onClick", "onCLose");
    }

    @Test
    public void interstitialOnTheDownloadedAndUnpackedTemplate() throws Exception {
        assertCallbacks("Interstitial-GDT_YS", "onLoaded", "onShow", "onClick");
        // Checked only after assertCallbacks returns, since the block's run is what puts the
        // template in place under AD_HTML_ROOT_PATH.
        assertTrue(new File(ValretixAdsConfig.AD_HTML_ROOT_PATH, "tpl/index.html").isFile());
    }

    @Test
    public void anEmptyIdFallsThroughToTheNextChannel() throws Exception {
        assertCallbacks("Interstitial-GDT-EmptyId", "onLoaded", "onShow", "onClose");
        // The block still loads, shows and closes although GDT_V2 refused its empty id, so another
        // channel served it; the log line proves the refusal happened rather than the channel
        // being skipped.
        assertTrue(logged("Interstitial-GDT-EmptyId: GDT_V2: The param blockId is empty."));
    }

    @Test
    public void splash() throws Exception {
        assertCallbacks("Splash-GDT_YS", "onReady", "onShow", "onClick", "onClose");
    }

    @Test
    public void splashTicksAndIsSkipped() throws Exception {
        assertCallbacks("Splash-GDT", "onReady", "onShow", "onTick 3000", "onClick", "onClose");
    }

    @Test
    public void video() throws Exception {
        assertCallbacks("Video-GDT", "onLoaded", "onPlay", "onReward true", "onClose");
    }

    @Test
    public void nativeShownAsAnInterstitial() throws Exception {
        assertCallbacks("Native-GDT", "onLoaded", "onShow", "onClick");
    }

    @Test
    public void nativeV2() throws Exception {
        // Here onLoaded carries a number, 1, unlike the bare onLoaded that the banner,
        // interstitial and video blocks expect.
        assertCallbacks("NativeV2-GDT", "onLoaded 1", "onShow", "onClick");
    }

    @Test
    public void template() throws Exception {
        assertCallbacks("Template-GDT", "onLoaded 1", "onRender", "onShow", "onClick");
    }
}
