package common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed: onTick with the time left at the start and each
 * second, onFinish when none is left. Its callbacks run on the main thread.
 */
public abstract class AdCountDownTimer {

    private static final long INTERVAL = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long left;
    private long stopAt;
    private boolean running;

    public AdCountDownTimer(long millisInFuture) {
        this.left = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        stopAt = SystemClock.elapsedRealtime() + left;
        handler.post(this::tick);
    }

    public synchronized void pause() {
        if (running) {
            left = Math.max(0, stopAt - SystemClock.elapsedRealtime());
            running = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void resume() {
        start();
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void tick() {
        long remaining;
        synchronized (this) {
            if (!running) {
                return;
            }
            remaining = stopAt - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                running = false;
                left = 0;
            }
        }
        if (remaining <= 0) {
            onFinish();
            return;
        }
        onTick(remaining);
        handler.postDelayed(this::tick, Math.min(INTERVAL, remaining));
    }
}
