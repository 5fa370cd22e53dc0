/*
 * Robolectric tests of SDK init and ChannelRegistry. They check that the example lists a block's
 * channels after init, that readiness follows the last init call, and that the integration check
 * names the resources the app lacks.
 */
package com.valretix.core;

import com.valretix.ValreTixAdSDK;
import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelRegistryTest {

    @Test
    public void exampleInitsAndListsTheBlocksChannels() throws Exception {
        Launcher.runBlock("Banner-Toutiao");
        assertTrue(ValreTixAdSDK.isSdkReady());
        assertTrue(ExampleActivity.LINES.contains("block Banner-Toutiao type Banner"));
        // The line is passed as the message, so a failure shows what the second line really was.
        assertTrue(ExampleActivity.LINES.get(1),
                ExampleActivity.LINES.get(1).startsWith("channel Toutiao com.valretix.room_toutiao.platform.banner.ToutiaoBanner"));
    }

    @Test
    public void unreadableConfigurationLeavesTheSdkNotReady() {
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "{\"blocks\": []}");
        // A configuration with no blocks still counts as ready.
        assertTrue(ValreTixAdSDK.isSdkReady());
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "{\"blocks\": [");
        // A truncated configuration makes the SDK not ready, even right after a successful init.
        assertFalse(ValreTixAdSDK.isSdkReady());
    }

    @Test
    public void checkersTellWhatTheAppLacks() {
        List<String> lacks = ChannelRegistry.get().checkIntegration(RuntimeEnvironment.getApplication());
        assertTrue(lacks.contains("Toutiao lacks resource xml/tt_provider_paths"));
    }
}
