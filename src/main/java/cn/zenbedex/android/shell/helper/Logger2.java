package cn.zenbedex.android.shell.helper;

import android.util.Log;

public class Logger2 {
    
    private static final String logTag = StringDecoder.decode("",
            "", "");

    public static void debug(final String string) {
    }

    public static void formatMessage(String string, Object... objects) {
        String.format(string, objects);
    }

    public static void info(final String string) {
        Log.i(StringDecoder.decode("", "",""), string);
    }

    public static void error(String string) {
        Log.e(StringDecoder.decode("", "", ""), string);
    }

    public static void error(String string, Throwable throwable) {
        Log.e(logTag, string, throwable);
    }
}
