package com.bytedance.novel.proguard;

import app.dialog.Logger3;

/**
 * app.dialog.Logger3 under the name SdkLogger.
 */
public class SdkLogger {

    public static final SdkLogger INSTANCE = new SdkLogger();

    public void info(String tag, String msg) {
        Logger3.info(tag, msg);
    }

    public void error(String tag, String msg) {
        Logger3.error(tag, msg);
    }
}
