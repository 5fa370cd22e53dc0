/*
 * Runs the QYS blocks of the example host app under Robolectric and checks their callbacks with
 * Blocks.assertCallbacks. The libraries keep static state that outlives a test, so
 * clearLibraryState resets it by reflection both before and after each test. It resets the default
 * EventBus, the ApkInstaller singleton, FileProvider's path cache and QYSController's init flag.
 * Further tests cover an id that is empty or lacks its comma, and a template whose download must
 * reach the host installer.
 */
package com.valretix.room_qys;

import android.support.v4.content.FileProvider;

import com.calsator.libs.util.ApkInstaller;
import com.valretix.example.ExampleActivity;
import com.valretix.room_qys.platfom.thirdparty.QYSController;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.logged;
import static org.junit.Assert.assertTrue;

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
        // Nulling the static default instance makes the next EventBus.getDefault() build a new
        // bus, so no subscriber left from an earlier run receives this test's events.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field installer = ApkInstaller.class.getDeclaredField("instance");
        installer.setAccessible(true);
        installer.set(null, null);
        // FileProvider keeps the paths it parsed per authority in this static map; clearing it
        // makes them be read again against this test's app.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Unlike the other three, isInit is an instance field, so the controller object returned
        // by getInstance is kept and only its flag is set back to false.
        Field init = QYSController.class.getDeclaredField("isInit");
        init.setAccessible(true);
        init.set(QYSController.getInstance(), false);
    }

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertCallbacks("Banner-QYS", "onLoaded", "onShow", "onClick");
    }

    @Test
    public void interstitialLoadsShowsAndIsClicked() throws Exception {
        assertCallbacks("Interstitial-QYS", "onLoaded", "onShow", "onClick");
    }

    @Test
    public void interstitialWithAnEmptyIdFallsThroughToTheNextBlock() throws Exception {
        assertCallbacks("Interstitial-QYS-EmptyId", "onLoaded", "onShow", "onClick");
        assertTrue(logged("Interstitial-QYS-EmptyId: QYS: The param blockId is empty."));
    }

    @Test
    public void anIdWithoutItsCommaFailsTheChannelInsteadOfThrowing() throws Exception {
        assertCallbacks("Interstitial-QYS-NoComma", "onLoaded", "onShow", "onClick");
        // The same comma-less id gives two outcomes. The interstitial block is still served, while
        // the template block fails with code 4001 and the "QYS: Invalid arguments." message
        // instead of an exception ending the test.
        assertCallbacks("Template-QYS-NoComma", "onLoadFailed 4001 QYS: Invalid arguments.");
    }

    @Test
    public void splashShowsIsClickedAndCloses() throws Exception {
        assertCallbacks("Splash-QYS", "onReady", "onShow", "onClick", "onClose");
    }

    @Test
    public void videoPlaysToItsEndRewardsAndCloses() throws Exception {
        assertCallbacks("Video-QYS", "onLoaded", "onPlay", "onReward true", "onClose");
    }

    @Test
    public void templateLoadsShowsIsClickedAndClosed() throws Exception {
        assertCallbacks("Template-QYS", "onLoaded 1", "onShow", "onClick", "onClose");
        // The card is closed once its download has reached the installer.
        assertTrue(ExampleActivity.LINES.stream().anyMatch(l -> l.startsWith("host installer ")));
    }
}
