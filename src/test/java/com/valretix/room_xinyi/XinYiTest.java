package com.valretix.room_xinyi;

import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;
import com.xy.sdk.SdkCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XinYiTest {

    /** Each test has its own Application: the SDK and its controller are initialised again with it. */
    @Before
    public void initAgain() throws Exception {
        Field initialized = SdkCore.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        for (String name : new String[]{"sInit", "mController"}) {
            Field field = XinYiSDKController.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "sInit".equals(name) ? (Object) false : null);
        }
    }

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        return ExampleActivity.LINES.stream().filter(l -> l.startsWith("callback ")).collect(Collectors.toList());
    }

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick"),
                callbacks("Banner-XinYi"));
    }

    @Test
    public void interstitialLoadsShowsIsClickedAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick", "callback onClose"),
                callbacks("Interstitial-XinYi"));
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onPlay", "callback onClick", "callback onReward true",
                "callback onClose"), callbacks("Video-XinYi"));
    }

    @Test
    public void splashWhoseFirstBlockIdIsEmptyIsServedByTheNext() throws Exception {
        assertEquals(Arrays.asList("callback onReady", "callback onShow", "callback onClick", "callback onClose"),
                callbacks("Splash-XinYi-EmptyId"));
        assertTrue(ShadowLog.getLogsForTag("ValretixAds_Waterfall").stream()
                .anyMatch(item -> item.msg.endsWith("XinYi: blockId is empty")));
    }
}
