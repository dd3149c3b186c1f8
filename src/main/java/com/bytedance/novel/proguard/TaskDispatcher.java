package com.bytedance.novel.proguard;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for the SDK's small deferred jobs (cache writes, bookkeeping); the jobs
 * run in the order they are posted.
 */
public final class TaskDispatcher {
    public static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private Handler executor;

    private TaskDispatcher() {
    }

    public synchronized Handler getExecutor() {
        if (executor == null) {
            HandlerThread thread = new HandlerThread("novel-task");
            thread.start();
            executor = new Handler(thread.getLooper());
        }
        return executor;
    }

    public static Handler scheduler() {
        return INSTANCE.getExecutor();
    }
}
