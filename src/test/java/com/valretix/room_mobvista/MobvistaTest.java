package com.valretix.room_mobvista;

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
public class MobvistaTest {

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        return ExampleActivity.LINES.stream().filter(line -> line.startsWith("callback ")).collect(Collectors.toList());
    }

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick"),
                callbacks("Banner-Mobvista"));
    }

    @Test
    public void interstitialWithAnEmptyIdFallsToTheVideoInterstitial() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClose"),
                callbacks("Interstitial-Mobvista-EmptyId"));
        assertTrue(ShadowLog.getLogsForTag("ValretixAds_Waterfall").stream()
                .anyMatch(item -> item.msg.equals("Interstitial-Mobvista-EmptyId: loading Mobvista-CY")));
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onPlay", "callback onReward true", "callback onClose"),
                callbacks("Video-Mobvista"));
    }

    @Test
    public void templateIsRenderedShownAndClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded 3", "callback onRender", "callback onShow", "callback onClick"),
                callbacks("Template-Mobvista"));
    }

    @Test
    public void feedIsShownAndClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded 1", "callback onShow", "callback onClick"),
                callbacks("Feed-Mobvista"));
    }
}
