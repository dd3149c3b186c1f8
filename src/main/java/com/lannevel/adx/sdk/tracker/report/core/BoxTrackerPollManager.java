package com.lannevel.adx.sdk.tracker.report.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Stores the tracker's recorded events and calls its onScheduleTimeOut (an upload) at a fixed
 * interval until stopped.
 */
class BoxTrackerPollManager {

    static boolean DEBUG = false;
    private final BoxTrackerManagerImpl manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            manager.onStore();
            manager.onScheduleTimeOut();
            handler.postDelayed(this, interval);
        }
    };

    BoxTrackerPollManager(BoxTrackerManagerImpl manager) {
        this.manager = manager;
    }

    void start(long interval) {
        stop();
        this.interval = interval;
        handler.postDelayed(poll, interval);
    }

    void stop() {
        handler.removeCallbacks(poll);
    }
}
