package com.bytedance.novel.proguard;

import app.dialog.Logger3;

/**
 * app.dialog.Logger3 under the name LogUtils.
 */
public class LogUtils {

    public static final LogUtils logger = new LogUtils();

    public String tag(String name) {
        return Logger2.INSTANCE.buildTag(name);
    }

    public void log(String tag, String msg) {
        Logger3.log(tag, msg);
    }
}
