package com.valretix.room_uniplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;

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
        assertCallbacks("Native-Uniplay", "onLoaded", "onShow", "onClick");
    }
}
