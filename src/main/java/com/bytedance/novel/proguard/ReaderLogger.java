package com.bytedance.novel.proguard;

/**
 * The reader's log output, set with Logger3.setLogger. getLogLevel is the lowest level written
 * (android.util.Log levels).
 */
public interface ReaderLogger {
    void logVerbose(String tag, String message);

    void logInfo(String tag, String message);

    void logDebug(String tag, String message);

    void logWarning(String tag, String message);

    int getLogLevel();
}
