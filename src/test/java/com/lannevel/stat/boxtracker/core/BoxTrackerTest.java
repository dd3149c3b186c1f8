package com.lannevel.stat.boxtracker.core;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cwei.duodu.TestUtil;
import com.lannevel.adx.sdk.tracker.report.core.AdBoxTracker;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The stat trackers that the application starts, the app's and the ad SDK's: page changes and
 * events reach the stat server.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxTrackerTest extends TestUtil.ServerFirstTest {

    private static boolean uploaded(String... parts) {
        return server.statReports.stream().anyMatch(report -> {
            for (String part : parts) {
                if (!report.contains(part)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void eventsFromTheAppsStartReachTheServer() {
        // The application started the tracker: a page shown and an event tracked are uploaded
        // with the device's static information and the session.
        Robolectric.buildActivity(Activity.class).setup();
        BoxTracker.onEvent("open_book", Collections.singletonMap("book_id", "7"));
        BoxTracker.flush();
        TestUtil.waitFor(() -> uploaded(BoxTracker.getSessionId(), "\"static_info\"", "\"phone_model\""));
        TestUtil.waitFor(() -> uploaded(BoxTracker.getSessionId(), "\"b_entry_page\"", "\"act_page\":\"Activity\"",
                "\"event_name\":\"open_book\"", "\"book_id\":\"7\""));

        // A call made while the tracker is not started is held, and goes up after the next call.
        BoxTracker.initialized.set(false);
        BoxTracker.onEvent("early", Collections.singletonMap("k", "v"));
        BoxTracker.flush();
        TestUtil.idleFor(300);
        assertFalse(uploaded("\"early\""));
        BoxTracker.initialized.set(true);
        BoxTracker.onEvent("later", Collections.singletonMap("k", "v"));
        BoxTracker.flush();
        TestUtil.waitFor(() -> uploaded("\"early\"", "\"later\""));
    }

    @Test
    public void theAdSdksTrackerStartsWithTheAppAndUploadsItsEventsOnItsInterval() {
        AdBoxTracker.onEvent("ad_event", Collections.singletonMap("slot", "1001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestUtil.waitFor(() -> uploaded(AdBoxTracker.getSessionId(), "\"event_name\":\"ad_event\"", "\"slot\":\"1001\""));
    }
}
