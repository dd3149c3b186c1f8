package com.lannevel.adx.sdk.tracker.report.service;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The tracker's one background thread.
 */
public class BoxThread {

    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static Executor get() {
        return executor;
    }
}
