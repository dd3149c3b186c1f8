/*
 * Receives tagged log messages at debug, info and warning levels.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

@bzu
public interface LogSink {
    void logDebug(String tag, String msg);
    void logInfo(String tag, String msg);
    void logWarn(String tag, String msg);
}
