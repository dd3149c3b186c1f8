package com.bytedance.novel.proguard;

import app.dialog.Logger3;

/**
 * app.dialog.Logger3 under the name SimpleLog: error on Log.e, info on Log.i, debug on Log.d.
 */
public class SimpleLog {

    public static final SimpleLog INSTANCE = new SimpleLog();

    public static void error(String tag, String msg) {
        Logger3.error(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger3.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger3.log(tag, msg);
    }
}
