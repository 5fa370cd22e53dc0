package com.valretix.core.strategy;

import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerInterstitialTest {

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        return ExampleActivity.LINES.subList(ExampleActivity.LINES.size() - 3, ExampleActivity.LINES.size());
    }

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick"),
                callbacks("Banner-Toutiao_V2"));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClose"),
                callbacks("Interstitial-Toutiao"));
    }

    @Test
    public void aChannelFailingOnAnEmptyIdHandsTheBlockToTheNext() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick"),
                callbacks("Banner-Fallback"));
        assertTrue(ShadowLog.getLogsForTag("ValretixAds_Waterfall").stream()
                .anyMatch(item -> item.msg.equals("Banner-Fallback: loading Toutiao")));
    }

    @Test
    public void whenEveryChannelFailsTheHostGetsTheLastError() throws Exception {
        Launcher.runBlock("Interstitial-AllFail");
        assertEquals("callback onLoadFailed 2 Toutiao_YS: The param blockId is empty.",
                ExampleActivity.LINES.get(ExampleActivity.LINES.size() - 1));
    }
}
