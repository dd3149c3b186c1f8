package app.dialog;

import android.content.Context;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * The ad networks' activation report once their config is loaded: the app's activation event.
 */
public class ActivationReporter2 {

    public static void report(Context context, boolean debug, String channel) {
        BLogger.d("UAD_LOG", "activation, channel " + channel, debug);
        ActivationReporter.report();
    }
}
