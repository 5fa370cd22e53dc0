package com.valretix.room_oneway;

import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnewayTest {

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        return ExampleActivity.LINES.stream().filter(line -> line.startsWith("callback ")).collect(Collectors.toList());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClose"),
                callbacks("Interstitial-Oneway"));
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onPlay", "callback onReward true", "callback onClose"),
                callbacks("Video-Oneway"));
    }

    @Test
    public void feedIsShownAndClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded 1", "callback onShow", "callback onClick"),
                callbacks("Feed-Oneway"));
    }
}
