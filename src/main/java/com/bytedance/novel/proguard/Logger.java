package com.bytedance.novel.proguard;

import app.dialog.Logger3;

/**
 * app.dialog.Logger3 under the name Logger.
 */
public class Logger {

    public static final Logger INSTANCE = new Logger();
    public static final Logger instance = INSTANCE;
    public static final Logger logger = INSTANCE;

    public static void d(String tag, String msg) {
        Logger3.log(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger3.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger3.error(tag, msg);
    }

    public static void log(String msg) {
        Logger3.log(msg);
    }

    public void log(String tag, String msg) {
        Logger3.log(tag, msg);
    }

    public void debug(String tag, String msg) {
        Logger3.log(tag, msg);
    }

    public void info(String tag, String msg) {
        Logger3.info(tag, msg);
    }

    public void warn(String tag, String msg) {
        Logger3.warn(tag, msg);
    }
}
