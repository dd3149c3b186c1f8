package app.dialog;

/**
 * One step of a task: the value that reaches it, its reward and its status (0 not done, 1 done,
 * 2 claimed).
 */
@Keep
public final class RewardStep {

    private final String desc;
    private final int stepValue;
    private final String rewardType;
    private final int rewardAmount;
    private final int status;

    public RewardStep(String desc, int stepValue, String rewardType, int rewardAmount, int status) {
        this.desc = desc;
        this.stepValue = stepValue;
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
        this.status = status;
    }

    public final String getDesc() {
        return desc;
    }

    public final int getStepValue() {
        return stepValue;
    }

    public final String getRewardType() {
        return rewardType;
    }

    public final int getRewardAmount() {
        return rewardAmount;
    }

    public final int getStatus() {
        return status;
    }
}
