package app.dialog;

import android.util.Log;

/**
 * The host's logger, on android.util.Log.
 */
public class Logger3 {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
