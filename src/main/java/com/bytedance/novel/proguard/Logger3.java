package com.bytedance.novel.proguard;

/**
 * app.dialog.Logger3 under the name Logger3; a message with args is a String.format pattern.
 */
public class Logger3 {

    private static final String TAG = "NovelSdk";

    private static String format(String msg, Object... args) {
        return args.length == 0 ? msg : String.format(msg, args);
    }

    /**
     * Every message goes to app.dialog.Logger3, whichever logger is set.
     */
    public static void setLogger(Object logger) {
    }

    public static void debug(String msg, Object... args) {
        app.dialog.Logger3.log(TAG, format(msg, args));
    }

    public static void info(String msg, Object... args) {
        app.dialog.Logger3.info(TAG, format(msg, args));
    }

    public static void warn(String msg, Object... args) {
        app.dialog.Logger3.warn(TAG, format(msg, args));
    }

    public static void error(String msg, Object... args) {
        app.dialog.Logger3.error(TAG, format(msg, args));
    }

    public static void logError(String msg) {
        app.dialog.Logger3.error(TAG, msg);
    }
}
