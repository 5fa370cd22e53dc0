package com.valretix.room_uniplay;

import android.app.Activity;
import android.os.Looper;

import com.valretix.ads.api.AdSlot;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.room_uniplay.platform.banner.UniplayBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valretix.Blocks.assertCallbacks;
import static com.valretix.Blocks.hit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UniplayTest {

    @Test
    public void bannerLoadsShowsAndIsClicked() throws Exception {
        assertCallbacks("Banner-Uniplay", "onLoaded", "onShow", "onClick");
    }

    /** A banner channel loaded again is ready to show again. */
    @Test
    public void bannerLoadedAgainIsReadyAgain() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UniplayBanner banner = new UniplayBanner();
        banner.init("Banner-Test", new SupplierBlockInfo("Uniplay", "uniplay-app", "uniplay-banner-1", "", 0, 30000, true),
                new AdSlot.Builder().setBlockId("Banner-Test").build(), null);
        for (int load = 0; load < 2; load++) {
            banner.load(activity);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(11, banner.getStatus());
        }
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertCallbacks("Interstitial-Uniplay", "onLoaded", "onShow", "onClose");
    }

    @Test
    public void videoPlaysToItsRewardAndCloses() throws Exception {
        assertCallbacks("Video-Uniplay", "onLoaded", "onPlay", "onReward true", "onClose");
    }

    @Test
    public void nativeAdIsRenderedShownAndClicked() throws Exception {
        assertCallbacks("Native-Uniplay", "onLoaded", "onShow", "onClick");
        // The self-rendered interstitial loads the ad's image from its URL.
        assertTrue(hit("GET /uniplay/ad.png"));
    }
}
