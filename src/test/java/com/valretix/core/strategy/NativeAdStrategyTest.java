/*
 * Robolectric tests of the NativeV2, Template and Feed blocks of the example, checking each
 * block's callback order, including the channel's own error for an empty id.
 */
package com.valretix.core.strategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;

/** The NativeV2, Template and Feed blocks of the example, through the MG*Impl ads and the core. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdStrategyTest {

    @Test
    public void nativeAdLoadsBindsShowsAndClicks() throws Exception {
        assertCallbacks("NativeV2-Toutiao", "onLoaded 1", "onShow", "onClick");
    }

    @Test
    public void templateLoadsRendersShowsClicksAndCloses() throws Exception {
        assertCallbacks("Template-Toutiao", "onLoaded 1", "onRender", "onShow", "onClick", "onClose");
    }

    @Test
    public void feedLoadsRegistersShowsAndClicksOnBothChannels() throws Exception {
        assertCallbacks("Feed-Toutiao", "onLoaded 1", "onShow", "onClick");
        // Two blocks run in turn in the same test; each is checked on its own.
        assertCallbacks("Feed-Toutiao_V2", "onLoaded 1", "onShow", "onClick");
    }

    @Test
    public void templateWithAnEmptyIdFailsWithTheChannelsError() throws Exception {
        // The code and message are the channel's own, with the channel name in front.
        assertCallbacks("Template-EmptyId", "onLoadFailed 4001 Toutiao: Invalid arguments.");
    }
}
