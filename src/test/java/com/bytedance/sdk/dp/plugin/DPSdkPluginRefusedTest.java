package com.bytedance.sdk.dp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.dialog.DpSdkInitializer;

import com.cwei.duodu.TestUtil;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The content SDK's start when the server has no plugin for it, and a later start once it has
 * (a process of its own, as the loader keeps its state for the process).
 */
@RunWith(RobolectricTestRunner.class)
public class DPSdkPluginRefusedTest extends TestUtil.ServerFirstTest {

    private static JsonElement plugin;

    @BeforeClass
    public static void dropThePlugin() {
        plugin = server.data.getAsJsonObject("plugins").remove("com.bytedance.sdk.dp");
    }

    @Test
    public void theContentSdkStartsOnlyOnceTheServerServesItsPlugin() {
        TestUtil.waitFor(() -> !DPSdkPluginLoaderTest.startLogs().isEmpty());
        assertEquals(List.of("content SDK started: false"), DPSdkPluginLoaderTest.startLogs());
        assertFalse(DPSdkPluginLoader.sInstance.isInitSuccess());

        // Once the server serves the plugin, a new start fetches it.
        server.data.getAsJsonObject("plugins").add("com.bytedance.sdk.dp", plugin);
        DpSdkInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        TestUtil.waitFor(() -> DPSdkPluginLoaderTest.startLogs().size() == 2);
        assertEquals(List.of("content SDK started: false", "content SDK started: true"), DPSdkPluginLoaderTest.startLogs());
    }
}
