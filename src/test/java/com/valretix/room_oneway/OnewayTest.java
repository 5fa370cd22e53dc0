/*
 * Checks under Robolectric, using Blocks.assertCallbacks, the callbacks that the example host
 * app's Oneway interstitial, rewarded video and feed blocks report.
 */
package com.valretix.room_oneway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;

@RunWith(RobolectricTestRunner.class)
public class OnewayTest {

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertCallbacks("Interstitial-Oneway", "onLoaded", "onShow", "onClose");
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertCallbacks("Video-Oneway", "onLoaded", "onPlay", "onReward true", "onClose");
    }

    @Test
    public void feedIsShownAndClicked() throws Exception {
        assertCallbacks("Feed-Oneway", "onLoaded 1", "onShow", "onClick");
    }
}
