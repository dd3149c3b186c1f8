package common;

import app.dialog.Logger3;

/**
 * Logger3 under the name DebugLogger.
 */
public class DebugLogger {

    public static void d(String tag, String msg) {
        Logger3.log(tag, msg);
    }
}
