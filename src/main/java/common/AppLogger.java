package common;

import app.dialog.Logger3;

/**
 * Logger3 under the name AppLogger.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        Logger3.log(tag, msg);
    }
}
