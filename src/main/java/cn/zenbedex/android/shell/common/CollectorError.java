package cn.zenbedex.android.shell.common;

import android.util.Log;

import cn.zenbedex.android.shell.helper.Logger2;

/**
 * The errors the collectors meet: each is logged, with its type or its stack.
 */
public class CollectorError {

    public enum TYPE {
        ERROR_SDCARD_FILE, ERROR_SENSOR
    }

    /**
     * Logs the exception's stack and returns the exception as text.
     */
    public static String catchErr(Exception e) {
        Logger2.error(Log.getStackTraceString(e));
        return e.toString();
    }

    public static void addError(TYPE type, String error) {
        Logger2.error(type + ": " + error);
    }
}
