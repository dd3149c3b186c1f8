/*
 * Wraps the status of the single step from a step report in a RewardResult and delivers it to the
 * one-time callback on the main thread.
 */
package app.dialog;

@Keep
final class ReportStepDoneSuccess implements Runnable {
    final RewardStep step;
    final ReportStepDoneTask task;

    @Override
    public final void run() {
        task.callback.onSuccess(new RewardResult(step.getStatus()));
    }

    ReportStepDoneSuccess(RewardStep rewardStep, ReportStepDoneTask reportStepDoneTask) {
        this.step = rewardStep;
        this.task = reportStepDoneTask;
    }
}
