package com.valretix.core.strategy;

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
public class VideoSplashTest {

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        return ExampleActivity.LINES.stream().filter(l -> l.startsWith("callback ")
                && !l.startsWith("callback onTick")).collect(Collectors.toList());
    }

    @Test
    public void videoLoadsPlaysRewardsAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onPlay", "callback onReward true", "callback onClose"),
                callbacks("Video-Toutiao"));
    }

    @Test
    public void splashIsReadyShownClickedAndClosed() throws Exception {
        assertEquals(Arrays.asList("callback onReady", "callback onShow", "callback onClick", "callback onClose"),
                callbacks("Splash-Toutiao"));
    }

    @Test
    public void splashWhoseChannelHasAnEmptyIdFailsWithTheConfigErrorCode() throws Exception {
        assertEquals(Arrays.asList("callback onFailed 2 Toutiao: blockId is empty"), callbacks("Splash-EmptyId"));
    }
}
