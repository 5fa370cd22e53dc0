package com.valretix.room_uniplay;

import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UniplayTest {

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        return ExampleActivity.LINES.subList(ExampleActivity.LINES.size() - 3, ExampleActivity.LINES.size());
    }

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick"),
                callbacks("Banner-Uniplay"));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClose"),
                callbacks("Interstitial-Uniplay"));
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onPlay", "callback onReward true", "callback onClose"),
                callbacks("Video-Uniplay"));
    }

    @Test
    public void nativeAdIsRenderedShownAndClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick"),
                callbacks("Native-Uniplay"));
    }
}
