package com.valretix.room_qys;

import android.support.v4.content.FileProvider;

import com.calsator.libs.util.ApkInstaller;
import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;
import com.valretix.room_qys.platfom.thirdparty.QYSController;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** The QYS blocks through the example host app, each served by a com.calsator.libs loader. */
@RunWith(RobolectricTestRunner.class)
public class QYSTest {

    /**
     * Each test has its own app, which the library's once-only init, its installer and the
     * FileProvider's cached paths would miss, and a run may end at the click with a loader still on
     * the default EventBus: all are cleared.
     */
    @Before
    @After
    public void clearLibraryState() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field installer = ApkInstaller.class.getDeclaredField("instance");
        installer.setAccessible(true);
        installer.set(null, null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Field init = QYSController.class.getDeclaredField("isInit");
        init.setAccessible(true);
        init.set(QYSController.getInstance(), false);
    }

    private static List<String> callbacks(String block) throws InterruptedException {
        Launcher.runBlock(block);
        return ExampleActivity.LINES.stream().filter(l -> l.startsWith("callback ")).collect(Collectors.toList());
    }

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick"), callbacks("Banner-QYS"));
    }

    @Test
    public void interstitialLoadsShowsAndIsClicked() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick"), callbacks("Interstitial-QYS"));
    }

    @Test
    public void interstitialWithAnEmptyIdFallsThroughToTheNextBlock() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onShow", "callback onClick"),
                callbacks("Interstitial-QYS-EmptyId"));
    }

    @Test
    public void splashShowsIsClickedAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onReady", "callback onShow", "callback onClick", "callback onClose"),
                callbacks("Splash-QYS"));
    }

    @Test
    public void videoPlaysToItsEndRewardsAndCloses() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded", "callback onPlay", "callback onReward true", "callback onClose"),
                callbacks("Video-QYS"));
    }

    @Test
    public void templateLoadsShowsIsClickedAndClosed() throws Exception {
        assertEquals(Arrays.asList("callback onLoaded 1", "callback onShow", "callback onClick", "callback onClose"),
                callbacks("Template-QYS"));
    }
}
