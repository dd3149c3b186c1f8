/*
 * Reports, on the main thread, the status of the step that CollectionUtils.first returns from the
 * queried steps, wrapped in a RewardResult. parseSteps sorted these steps by ascending step value.
 */
package app.dialog;

@Keep
final class QueryStatusSuccess implements Runnable {
    final TaskProgressInfo progress;
    final QueryStatusTask task;

    @Override
    public final void run() {
        OneTimeTaskStatusCallback callback = task.callback;
        RewardStep rewardStep = (RewardStep) CollectionUtils.first(progress.getSteps());
        callback.onSuccess(new RewardResult(rewardStep.getStatus()));
    }

    QueryStatusSuccess(TaskProgressInfo taskProgressInfo, QueryStatusTask queryStatusTask) {
        this.progress = taskProgressInfo;
        this.task = queryStatusTask;
    }
}
