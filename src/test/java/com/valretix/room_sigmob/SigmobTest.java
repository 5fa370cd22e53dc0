package com.valretix.room_sigmob;

import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SigmobTest {

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        return ExampleActivity.LINES.stream().filter(line -> line.startsWith("callback ")).collect(Collectors.toList());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClose"),
                callbacks("Interstitial-Sigmob"));
    }

    @Test
    public void interstitialWithAnEmptyIdFallsToKuaishouCY() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClose"),
                callbacks("Interstitial-Sigmob-EmptyId"));
        assertTrue(ShadowLog.getLogsForTag("ValretixAds_Waterfall").stream()
                .anyMatch(item -> item.msg.equals("Interstitial-Sigmob-EmptyId: loading Kuaishou_CY")));
    }

    @Test
    public void splashShowsIsClickedAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onReady", "callback onShow", "callback onClick", "callback onClose"),
                callbacks("Splash-Sigmob"));
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onPlay", "callback onReward true", "callback onClose"),
                callbacks("Video-Sigmob"));
    }
}
