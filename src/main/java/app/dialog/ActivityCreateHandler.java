package app.dialog;

import android.app.Activity;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

/**
 * Sees each activity the app creates: counts the openings of the network SDK's download activity
 * for DownloadActivityGuard.
 */
public class ActivityCreateHandler {

    public static void handle(Activity activity, boolean debug) {
        BLogger.d("UAD_LOG", "created " + activity.getClass().getName(), debug);
        if (activity instanceof TTDelegateActivity) {
            DownloadActivityGuard.openCount++;
        }
    }
}
