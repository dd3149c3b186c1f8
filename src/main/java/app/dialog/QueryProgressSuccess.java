/*
 * Delivers a parsed progress result from QueryProgressTask to its callback on the main thread; a
 * null callback makes it a no-op.
 */
package app.dialog;

@Keep
final class QueryProgressSuccess implements Runnable {
    final TaskProgressInfo progress;
    final QueryProgressTask task;

    @Override
    public final void run() {
        MultiTimeTaskProgressCallback callback = task.callback;
        if (callback != null) {
            callback.onSuccess(progress);
        }
    }

    QueryProgressSuccess(TaskProgressInfo taskProgressInfo, QueryProgressTask queryProgressTask) {
        this.progress = taskProgressInfo;
        this.task = queryProgressTask;
    }
}
