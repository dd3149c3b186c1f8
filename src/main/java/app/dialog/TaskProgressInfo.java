package app.dialog;

import java.util.List;

/**
 * A multi-step task's progress as TaskProgress builds it from the server's steps.
 */
@Keep
public final class TaskProgressInfo {

    private final boolean finished;
    private final int currentValue;
    private final int nextStepValue;
    private final int maxStepValue;
    private final int stepCount;
    private final int claimedCount;
    private final int doneCount;
    private final int undoneCount;
    private final int claimedAmount;
    private final String rewardType;
    private final List<RewardStep> steps;

    public TaskProgressInfo(boolean finished, int currentValue, int nextStepValue, int maxStepValue, int stepCount,
                            int claimedCount, int doneCount, int undoneCount, int claimedAmount, String rewardType,
                            List<RewardStep> steps) {
        this.finished = finished;
        this.currentValue = currentValue;
        this.nextStepValue = nextStepValue;
        this.maxStepValue = maxStepValue;
        this.stepCount = stepCount;
        this.claimedCount = claimedCount;
        this.doneCount = doneCount;
        this.undoneCount = undoneCount;
        this.claimedAmount = claimedAmount;
        this.rewardType = rewardType;
        this.steps = steps;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final int getCurrentValue() {
        return currentValue;
    }

    public final int getNextStepValue() {
        return nextStepValue;
    }

    public final int getMaxStepValue() {
        return maxStepValue;
    }

    public final int getStepCount() {
        return stepCount;
    }

    public final int getClaimedCount() {
        return claimedCount;
    }

    public final int getDoneCount() {
        return doneCount;
    }

    public final int getUndoneCount() {
        return undoneCount;
    }

    public final int getClaimedAmount() {
        return claimedAmount;
    }

    public final String getRewardType() {
        return rewardType;
    }

    public final List<RewardStep> getSteps() {
        return steps;
    }
}
