package com.bytedance.novel.proguard;

import app.dialog.Logger3;

/**
 * app.dialog.Logger3 under the name NovelLog.
 */
public class NovelLog {

    public static String buildTag(String name) {
        return Logger2.INSTANCE.buildTag(name);
    }

    public static void log(String tag, String msg) {
        Logger3.log(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger3.info(tag, msg);
    }
}
