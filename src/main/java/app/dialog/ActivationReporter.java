package app.dialog;

import android.content.Context;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * Reports the app's activation when the config asks for it, or once the ad networks' config is
 * loaded.
 */
public class ActivationReporter {

    public static void report() {
        EventTracker.track("activate", null);
    }

    public static void report(Context context, boolean debug, String channel) {
        BLogger.d("UAD_LOG", "activation, channel " + channel, debug);
        report();
    }
}
