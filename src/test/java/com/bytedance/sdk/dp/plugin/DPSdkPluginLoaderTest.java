package com.bytedance.sdk.dp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DPSdkPluginLoaderTest {

    @Test
    public void theAppStartsTheContentSdkAndHearsThatNoPluginIsInstalled() {
        shadowOf(Looper.getMainLooper()).idle();
        // The plugin host has no plugin, so the fetch fails and the app's listener hears it.
        List<String> logs = ShadowLog.getLogsForTag("BaseApplication").stream().map(log -> log.msg)
                .collect(Collectors.toList());
        assertEquals(List.of("content SDK started: false"), logs);
        assertFalse(DPSdkPluginLoader.sInstance.isInitSuccess());
    }
}
