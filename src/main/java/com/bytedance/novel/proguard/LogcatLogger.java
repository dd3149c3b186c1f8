/*
 * Writes SDK log lines to Android Logcat at the debug, warn or info level. A null message is
 * logged as an empty string, while the tag must be non-null in every method.
 */
package com.bytedance.novel.proguard;

import android.util.Log;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public class LogcatLogger implements LogSink {

    @Override
    public void logDebug(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Log.d(tag, msg != null ? msg : "");
    }

    @Override
    public void logWarn(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Log.w(tag, msg != null ? msg : "");
    }

    @Override
    public void logInfo(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Log.i(tag, msg != null ? msg : "");
    }
}
