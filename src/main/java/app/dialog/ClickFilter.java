package app.dialog;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within INTERVAL of the previous one (on the same view id, for
 * isFastClick(int)) is a fast click.
 */
public class ClickFilter {

    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastId;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        lastId = 0;
        return fast;
    }

    public static synchronized boolean isFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = id == lastId && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        lastId = id;
        return fast;
    }
}
