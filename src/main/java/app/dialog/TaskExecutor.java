package app.dialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the red-packet SDK's network tasks off the main thread, one at a time.
 */
@Keep
public final class TaskExecutor {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void submitRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
