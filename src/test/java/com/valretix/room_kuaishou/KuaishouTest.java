package com.valretix.room_kuaishou;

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
public class KuaishouTest {

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        return ExampleActivity.LINES.stream().filter(line -> line.startsWith("callback ")).collect(Collectors.toList());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClose"),
                callbacks("Interstitial-Kuaishou"));
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onPlay", "callback onReward true", "callback onClose"),
                callbacks("Video-Kuaishou"));
    }

    @Test
    public void templateIsShownClickedAndDisliked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded 1", "callback onShow", "callback onClick", "callback onClose"),
                callbacks("Template-Kuaishou"));
    }

    @Test
    public void nativeIsBoundShownAndClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded 1", "callback onShow", "callback onClick"),
                callbacks("NativeV2-Kuaishou"));
    }

    @Test
    public void feedIsShownAndClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded 1", "callback onShow", "callback onClick"),
                callbacks("Feed-Kuaishou"));
    }
}
