package common;

import app.dialog.Logger3;

/**
 * Logger3 under the name LogUtil.
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Logger3.log(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger3.error(tag, msg);
    }
}
