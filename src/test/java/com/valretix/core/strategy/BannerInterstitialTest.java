/*
 * Robolectric tests of banner and interstitial blocks through the example. They cover a normal
 * run, the fallback from a failing channel to the next one, the error of the last channel when
 * every channel fails, and a block that the configuration does not name.
 */
package com.valretix.core.strategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.logged;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerInterstitialTest {

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertCallbacks("Banner-Toutiao_V2", "onLoaded", "onShow", "onClick");
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertCallbacks("Interstitial-Toutiao", "onLoaded", "onShow", "onClose");
    }

    @Test
    public void aChannelFailingOnAnEmptyIdHandsTheBlockToTheNext() throws Exception {
        assertCallbacks("Banner-Fallback", "onLoaded", "onShow", "onClick");
        // The waterfall log shows that the block moved on to the second channel.
        assertTrue(logged("Banner-Fallback: loading Toutiao"));
    }

    @Test
    public void whenEveryChannelFailsTheHostGetsTheLastError() throws Exception {
        // Only the last channel's code and message reach the host.
        assertCallbacks("Interstitial-AllFail", "onLoadFailed 2 Toutiao_YS: The param blockId is empty.");
    }

    @Test
    public void anIdTheConfigurationDoesNotNameFailsTheLoad() throws Exception {
        // Fails at once, with code 2 and the block's name.
        assertCallbacks("Nope", "onLoadFailed 2 block Nope is not configured");
    }
}
