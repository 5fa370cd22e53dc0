/*
 * Checks under Robolectric the callbacks that the example host app's Mobvista blocks report for
 * banner, interstitial, rewarded video, template and feed ads, using Blocks.assertCallbacks. One
 * test also checks, using Blocks.logged, that an empty Mobvista id is refused.
 */
package com.valretix.room_mobvista;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.logged;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobvistaTest {

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertCallbacks("Banner-Mobvista", "onLoaded", "onShow", "onClick");
    }

    @Test
    public void interstitialWithAnEmptyIdFallsToTheVideoInterstitial() throws Exception {
        assertCallbacks("Interstitial-Mobvista-EmptyId", "onLoaded", "onShow", "onClose");
        // The block still loads, shows and closes although Mobvista refused the empty id, so a
        // later ad in the block served it; the log line confirms the refusal.
        assertTrue(logged("Interstitial-Mobvista-EmptyId: Mobvista: The param blockId is empty."));
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertCallbacks("Video-Mobvista", "onLoaded", "onPlay", "onReward true", "onClose");
    }

    @Test
    public void templateIsRenderedShownClickedAndClosed() throws Exception {
        // The template expects onLoaded with 3, against 1 for the feed block.
        assertCallbacks("Template-Mobvista", "onLoaded 3", "onRender", "onShow", "onClick", "onClose");
    }

    @Test
    public void feedIsShownAndClicked() throws Exception {
        assertCallbacks("Feed-Mobvista", "onLoaded 1", "onShow", "onClick");
    }
}
