/*
 * Hands the progress rebuilt from a report reply to the multi-step callback on the main thread; it
 * skips the call when the callback is null.
 */
package app.dialog;

@Keep
final class ReportProgressSuccess implements Runnable {
    final TaskProgressInfo progress;
    final ReportProgressTask task;

    @Override
    public final void run() {
        MultiTimeTaskProgressCallback callback = task.callback;
        if (callback != null) {
            callback.onSuccess(progress);
        }
    }

    ReportProgressSuccess(TaskProgressInfo taskProgressInfo, ReportProgressTask reportProgressTask) {
        this.progress = taskProgressInfo;
        this.task = reportProgressTask;
    }
}
