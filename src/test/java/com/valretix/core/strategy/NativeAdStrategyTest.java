package com.valretix.core.strategy;

import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The NativeV2, Template and Feed blocks of the example, through the MG*Impl ads and the core. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdStrategyTest {

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        List<String> lines = new ArrayList<>();
        for (String line : ExampleActivity.LINES) {
            if (line.startsWith("callback ")) lines.add(line.substring("callback ".length()));
        }
        return lines;
    }

    @Test
    public void nativeAdLoadsBindsShowsAndClicks() throws Exception {
        assertEquals(Arrays.asList("onLoaded 1", "onShow", "onClick"), callbacks("NativeV2-Toutiao"));
    }

    @Test
    public void templateLoadsRendersShowsClicksAndCloses() throws Exception {
        assertEquals(Arrays.asList("onLoaded 1", "onRender", "onShow", "onClick", "onClose"),
                callbacks("Template-Toutiao"));
    }

    @Test
    public void feedLoadsRegistersShowsAndClicksOnBothChannels() throws Exception {
        assertEquals(Arrays.asList("onLoaded 1", "onShow", "onClick"), callbacks("Feed-Toutiao"));
        assertEquals(Arrays.asList("onLoaded 1", "onShow", "onClick"), callbacks("Feed-Toutiao_V2"));
    }

    @Test
    public void templateWithAnEmptyIdFailsWithTheChannelsError() throws Exception {
        assertEquals(Arrays.asList("onLoadFailed 4001 Toutiao: Invalid arguments."), callbacks("Template-EmptyId"));
    }
}
