package com.bytedance.sdk.dp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cwei.duodu.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DPSdkPluginLoaderTest extends TestUtil.ServerFirstTest {

    static List<String> startLogs() {
        return ShadowLog.getLogsForTag("BaseApplication").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void theAppStartsTheContentSdkThroughThePluginTheServerServes() {
        // The fetch sends the manifest's SDK version and the config file's site id; the server
        // serves the plugin for it, and the loader starts the plugin's SDK.
        TestUtil.waitFor(() -> !startLogs().isEmpty());
        assertEquals(List.of("content SDK started: true"), startLogs());
        assertTrue(DPSdkPluginLoader.sInstance.isInitSuccess());
    }
}
