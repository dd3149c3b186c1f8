package com.bytedance.novel.proguard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FreeAdMonitorTest {

    @Test
    public void theAdFreeTimeOutlivesTheReaderAndEnds() {
        Application app = RuntimeEnvironment.getApplication();
        FreeAdMonitor monitor = new FreeAdMonitor(app);
        assertFalse(monitor.isFreeAdActive());
        monitor.startFreeAd(60);
        assertTrue(monitor.isFreeAdActive());
        // The next reader's monitor reads the end time from the app's store.
        assertTrue(new FreeAdMonitor(app).isFreeAdActive());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(new FreeAdMonitor(app).isFreeAdActive());
    }
}
