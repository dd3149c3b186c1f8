package com.cwei.duodu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dialog.NovelPageLauncher;

import com.cwei.duodu.server.StandInServer;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/**
 * Runs the main looper while the app's background work (HTTP) answers.
 */
public class TestUtil {

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idleFor(20);
        }
    }

    /**
     * Runs the main looper for that long on its own clock, in steps of 10 ms, each followed by
     * 10 ms of real time for the background work: a slow machine takes longer, the app's clock
     * goes on by the same amount.
     */
    public static void idleFor(long millis) {
        for (long step = 0; step < Math.max(1, millis / 10); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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

    /**
     * A test of the novel SDK: each test runs against its own stand-in server, with the SDK
     * started anew (restartNovelSdk), and the server stops after it.
     */
    public abstract static class NovelSdkTest {

        protected StandInServer server;

        @Before
        public void startServerAndNovelSdk() throws Exception {
            server = new StandInServer().start();
            restartNovelSdk();
        }

        @After
        public void stopServer() {
            server.stop();
        }
    }
}
