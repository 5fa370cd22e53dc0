package com.valretix.room_xinyi;

import android.app.Activity;
import android.os.Looper;

import com.valretix.listener.VideoEventListener;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;
import com.valretix.room_xinyi.platform.video.XinYiVideo;
import com.xy.sdk.SdkCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.logged;
import static com.valretix.Blocks.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        assertCallbacks("Video-XinYi", "onLoaded", "onPlay", "onClick", "onReward true", "onClose");
    }

    /** A video whose load failed fails its show too, without asking the SDK. */
    @Test
    public void videoShownAfterItsLoadFailedFailsToPlay() throws Exception {
        System.setProperty("xy.sdk.apiBaseUrl", StubServer.start() + "/xy");
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        XinYiVideo video = new XinYiVideo();
        video.preload(activity, "xinyi-app", "xinyi-none", "", recorder(VideoEventListener.class, events));
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        video.show(activity, "xinyi-app", "Video-Test");
        assertEquals(Arrays.asList("onAdLoadFailed", "onPlayFailed"), events);
    }

    @Test
    public void splashWhoseFirstBlockIdIsEmptyIsServedByTheNext() throws Exception {
        assertCallbacks("Splash-XinYi-EmptyId", "onReady", "onShow", "onClick", "onClose");
        assertTrue(logged("Splash-XinYi-EmptyId: XinYi: appKey is empty"));
    }
}
