package com.bytedance.novel.proguard;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The background threads of the Rx-like classes: io() for blocking work (disk, network), and a
 * timer thread for delays.
 */
public final class Schedulers {
    private static final ExecutorService IO = Executors.newCachedThreadPool(factory("novel-io"));
    private static final ScheduledExecutorService TIMER =
            Executors.newSingleThreadScheduledExecutor(factory("novel-timer"));

    private Schedulers() {
    }

    public static Executor io() {
        return IO;
    }

    static ScheduledExecutorService timer() {
        return TIMER;
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }
}
