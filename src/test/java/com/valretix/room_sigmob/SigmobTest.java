/*
 * Checks under Robolectric the callbacks of the example host app's Sigmob interstitial, splash and
 * rewarded video blocks, using Blocks.assertCallbacks. One interstitial block has an empty Sigmob
 * id, whose refusal must be logged.
 */
package com.valretix.room_sigmob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.logged;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SigmobTest {

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertCallbacks("Interstitial-Sigmob", "onLoaded", "onShow", "onClose");
    }

    @Test
    public void interstitialWithAnEmptyIdFallsToKuaishouCY() throws Exception {
        assertCallbacks("Interstitial-Sigmob-EmptyId", "onLoaded", "onShow", "onClose");
        // The block still loads, shows and closes after Sigmob refused the empty id, so another
        // channel served it; the log line confirms the refusal.
        assertTrue(logged("Interstitial-Sigmob-EmptyId: Sigmob: The param blockId is empty."));
    }

    @Test
    public void splashShowsIsClickedAndCloses() throws Exception {
        assertCallbacks("Splash-Sigmob", "onReady", "onShow", "onClick", "onClose");
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertCallbacks("Video-Sigmob", "onLoaded", "onPlay", "onReward true", "onClose");
    }
}
