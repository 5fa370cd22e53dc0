/*
 * Checks under Robolectric the callbacks that the example host app's Kuaishou blocks report for
 * interstitial, rewarded video, template, native and feed ads. Each test hands
 * Blocks.assertCallbacks the block name and the callback lines expected of it.
 */
package com.valretix.room_kuaishou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;

@RunWith(RobolectricTestRunner.class)
public class KuaishouTest {

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertCallbacks("Interstitial-Kuaishou", "onLoaded", "onShow", "onClose");
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertCallbacks("Video-Kuaishou", "onLoaded", "onPlay", "onReward true", "onClose");
    }

    @Test
    public void templateIsShownClickedAndDisliked() throws Exception {
        assertCallbacks("Template-Kuaishou", "onLoaded 1", "onShow", "onClick", "onClose");
    }

    @Test
    public void nativeIsBoundShownAndClicked() throws Exception {
        // The NativeV2 and Feed blocks end at the click, with no onClose expected.
        assertCallbacks("NativeV2-Kuaishou", "onLoaded 1", "onShow", "onClick");
    }

    @Test
    public void feedIsShownAndClicked() throws Exception {
        assertCallbacks("Feed-Kuaishou", "onLoaded 1", "onShow", "onClick");
    }
}
