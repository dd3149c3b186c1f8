package com.bytedance.sdk.dp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cwei.duodu.TestUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The content SDK's start when the server has no plugin for it (a process of its own, as the
 * loader keeps its state for the process).
 */
@RunWith(RobolectricTestRunner.class)
public class DPSdkPluginRefusedTest extends TestUtil.ServerFirstTest {

    @BeforeClass
    public static void dropThePlugin() {
        server.data.getAsJsonObject("plugins").remove("com.bytedance.sdk.dp");
    }

    @Test
    public void theAppHearsThatTheContentSdkDidNotStart() {
        TestUtil.waitFor(() -> !DPSdkPluginLoaderTest.startLogs().isEmpty());
        assertEquals(List.of("content SDK started: false"), DPSdkPluginLoaderTest.startLogs());
        assertFalse(DPSdkPluginLoader.sInstance.isInitSuccess());
    }
}
