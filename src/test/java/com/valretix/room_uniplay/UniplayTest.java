/*
 * Checks under Robolectric the callbacks of the example host app's Uniplay banner, interstitial,
 * rewarded video and native blocks, using Blocks.assertCallbacks. For the native block it also
 * checks, using Blocks.hit, that the ad's image was requested from the server.
 */
package com.valretix.room_uniplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.hit;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UniplayTest {

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertCallbacks("Banner-Uniplay", "onLoaded", "onShow", "onClick");
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertCallbacks("Interstitial-Uniplay", "onLoaded", "onShow", "onClose");
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertCallbacks("Video-Uniplay", "onLoaded", "onPlay", "onReward true", "onClose");
    }

    @Test
    public void nativeAdIsRenderedShownAndClicked() throws Exception {
        // The native block ends at the click, with no onClose expected.
        assertCallbacks("Native-Uniplay", "onLoaded", "onShow", "onClick");
        // The self-rendered interstitial loads the ad's image from its URL.
        assertTrue(hit("GET /uniplay/ad.png"));
    }
}
