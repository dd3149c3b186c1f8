package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

import app.dialog.Keep;

/**
 * Runs work that waits for the reader to come back to the foreground: tasks given to runOnResume
 * run, in order and once, at the next onResume of the reader activity.
 */
@Keep
public final class ReaderResumeHandler {

    public static final ReaderResumeHandler instance = new ReaderResumeHandler();

    private final List<Runnable> pending = new ArrayList<>();

    private ReaderResumeHandler() {
    }

    public synchronized void runOnResume(Runnable task) {
        if (task != null) {
            pending.add(task);
        }
    }

    public void onResume() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
