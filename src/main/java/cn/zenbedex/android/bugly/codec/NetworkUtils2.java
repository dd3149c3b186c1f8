package cn.zenbedex.android.bugly.codec;

import java.io.Closeable;

public class NetworkUtils2 {

    /**
     * Closes the stream, if any, ignoring the error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore close errors
            }
        }
    }
}
