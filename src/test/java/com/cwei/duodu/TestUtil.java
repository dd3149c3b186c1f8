package com.cwei.duodu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dialog.NovelPageLauncher;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while the app's background work (HTTP) answers.
 */
public class TestUtil {

    /**
     * Runs the main looper until the condition holds; fails after five seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idleFor(20);
        }
    }

    /**
     * Runs the main looper for about that long, its clock going on with the real one.
     */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Each test's application is a new start of the app, as a new process would be: the novel
     * SDK's launcher, which starts once per process, starts again with it, its config loading in
     * the background.
     */
    public static void restartNovelSdk() {
        try {
            Field initialized = NovelPageLauncher.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(NovelPageLauncher.INSTANCE::isInitialized);
    }
}
