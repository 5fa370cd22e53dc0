package com.valretix.core;

import com.valretix.ValreTixAdSDK;
import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelRegistryTest {

    @Test
    public void exampleInitsAndListsTheBlocksChannels() throws Exception {
        Launcher.runBlock("Banner-Toutiao");
        assertTrue(ValreTixAdSDK.isSdkReady());
        assertTrue(ExampleActivity.LINES.contains("block Banner-Toutiao type Banner"));
        assertTrue(ExampleActivity.LINES.get(1),
                ExampleActivity.LINES.get(1).startsWith("channel Toutiao com.valretix.room_toutiao.platform.banner.ToutiaoBanner"));
    }

    @Test
    public void unreadableConfigurationLeavesTheSdkNotReady() {
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "{\"blocks\": [");
        assertFalse(ValreTixAdSDK.isSdkReady());
    }

    @Test
    public void checkersRunAndAnAbsentCheckerIsLogged() {
        List<String> lacks = ChannelRegistry.get().checkIntegration(RuntimeEnvironment.getApplication());
        assertTrue(lacks.contains("Toutiao lacks resource xml/tt_provider_paths"));
        assertEquals(Collections.singletonList("checker com.valretix.room_none.NoChecker is absent"),
                ChannelRegistry.checkRoom(RuntimeEnvironment.getApplication(), "com.valretix.room_none.NoChecker"));
    }

    @Test
    public void aCommaKeyRegistersEachName() {
        Map<String, String> channels = ChannelRegistry.get().getChannels("Banner");
        assertEquals("com.valretix.room_gdt.platform.banner.GDT2Banner", channels.get("GDT_V2"));
        assertEquals("com.valretix.room_gdt.platform.banner.GDT2Banner", channels.get("GDT_New"));
        assertTrue(!channels.containsKey("GDT_V2,GDT_New"));
    }
}
