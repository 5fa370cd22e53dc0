/*
 * Robolectric tests of rewarded video and splash blocks of the example, checked by their exact
 * callback order.
 */
package com.valretix.core.strategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;

@RunWith(RobolectricTestRunner.class)
public class VideoSplashTest {

    @Test
    public void videoLoadsPlaysRewardsAndCloses() throws Exception {
        assertCallbacks("Video-Toutiao", "onLoaded", "onPlay", "onReward true", "onClose");
    }

    @Test
    public void splashIsReadyShownClickedAndClosed() throws Exception {
        // A single countdown tick is expected between show and click.
        assertCallbacks("Splash-Toutiao", "onReady", "onShow", "onTick 4900", "onClick", "onClose");
    }

    @Test
    public void splashWhoseChannelHasAnEmptyIdFailsWithTheConfigErrorCode() throws Exception {
        // A channel with an empty id fails with code 2, the same code a configuration error gives.
        assertCallbacks("Splash-EmptyId", "onFailed 2 Toutiao: blockId is empty");
    }
}
