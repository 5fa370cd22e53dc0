/*
 * Checks under Robolectric the callbacks of the example host app's XinYi banner, interstitial,
 * rewarded video and splash blocks. Because SdkCore and XinYiSDKController hold static state that
 * outlives one test's Application, initAgain resets that state by reflection before every test.
 * The reset clears SdkCore's initialized flag, sets the controller's sInit back to false and nulls
 * its mController.
 */
package com.valretix.room_xinyi;

import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;
import com.xy.sdk.SdkCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.logged;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XinYiTest {

    /** Each test has its own Application: the SDK and its controller are initialised again with it. */
    @Before
    public void initAgain() throws Exception {
        Field initialized = SdkCore.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        // Both fields are static, hence the null target: sInit goes back to false and mController
        // to null.
        for (String name : new String[]{"sInit", "mController"}) {
            Field field = XinYiSDKController.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "sInit".equals(name) ? (Object) false : null);
        }
    }

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertCallbacks("Banner-XinYi", "onLoaded", "onShow", "onClick");
    }

    @Test
    public void interstitialLoadsShowsIsClickedAndCloses() throws Exception {
        assertCallbacks("Interstitial-XinYi", "onLoaded", "onShow", "onClick", "onClose");
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        // The video expects onClick between onPlay and onReward, unlike the other rewarded video
        // tests here.
        assertCallbacks("Video-XinYi", "onLoaded", "onPlay", "onClick", "onReward true", "onClose");
    }

    @Test
    public void splashWhoseFirstBlockIdIsEmptyIsServedByTheNext() throws Exception {
        assertCallbacks("Splash-XinYi-EmptyId", "onReady", "onShow", "onClick", "onClose");
        // The splash is still ready and shown by the next block; the log line, in XinYi's own
        // wording, confirms that the first, empty id was refused.
        assertTrue(logged("Splash-XinYi-EmptyId: XinYi: appKey is empty"));
    }
}
