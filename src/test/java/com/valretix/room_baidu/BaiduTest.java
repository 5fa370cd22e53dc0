package com.valretix.room_baidu;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.valretix.example.Launcher;
import com.valretix.listener.SplashAdListener;
import com.valretix.room_baidu.platform.splash.BaiduSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.logged;
import static com.valretix.Blocks.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Baidu channels, one block per ad type, through the example host app. */
@RunWith(RobolectricTestRunner.class)
public class BaiduTest {

    @Test
    public void banner() throws Exception {
        assertCallbacks("Banner-Baidu", "onLoaded", "onShow", "onClick", "onCLose");
    }

    @Test
    public void interstitial() throws Exception {
        assertCallbacks("Interstitial-Baidu", "onLoaded", "onShow", "onClose");
    }

    @Test
    public void anEmptyIdFailsWithTheRoomsMessage() throws Exception {
        Launcher.runBlock("Interstitial-Baidu-EmptyId");
        assertTrue(logged("Interstitial-Baidu-EmptyId: Baidu: The param blockId is empty."));
    }

    @Test
    public void splashCountsDownOnceShown() throws Exception {
        assertCallbacks("Splash-Baidu", "onReady", "onShow", "onTick 4800", "onClick", "onClose");
    }

    /** A splash shown after its channel was destroyed still shows. */
    @Test
    public void splashShowsAfterItsDestroy() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        BaiduSplash splash = new BaiduSplash();
        splash.preload(activity, "baidu-app", "", "baidu-splash-1", "Splash-Test", recorder(SplashAdListener.class, events));
        splash.onDestroy();
        splash.show(new FrameLayout(activity), "baidu-splash-1", "Splash-Test");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdsReady", "onAdsPresent"), events);
    }

    @Test
    public void videoTellsALenovoHostItsStart() throws Exception {
        assertCallbacks("Video-Baidu-Lenovo", "onLoaded", "onLenovoVideoStart", "onReward true", "onClose");
    }

    @Test
    public void nativeShownAsAnInterstitial() throws Exception {
        assertCallbacks("Native-Baidu", "onLoaded", "onShow", "onClick");
    }

    @Test
    public void nativeV2() throws Exception {
        assertCallbacks("NativeV2-Baidu", "onLoaded 1", "onShow", "onClick");
    }

    @Test
    public void template() throws Exception {
        assertCallbacks("Template-Baidu", "onLoaded 1", "onShow", "onClick");
    }

    @Test
    public void feed() throws Exception {
        assertCallbacks("Feed-Baidu", "onLoaded 1", "onShow", "onClick");
    }
}
