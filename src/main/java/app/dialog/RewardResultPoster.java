/*
 * Carries the parsed reward fields onto the main thread and there builds a RedDoneModel for the
 * callback of the task that parsed them. Missing ad values become 0 and an empty key, since the
 * model rejects a null key.
 */
package app.dialog;

@Keep
final class RewardResultPoster implements Runnable {
    final int rewardNo;
    final String rewardTips;
    final String rewardType;
    final int rewardAmount;
    final boolean showAd;
    final int adAmount;
    final Integer adRit;
    final String adTaskKey;
    /**
     * Kept to reach the task's callback when run.
     */
    final RewardRequestTask task;

    @Override
    public final void run() {
        task.callback.onSuccess(new RedDoneModel(rewardNo, rewardTips, rewardType, rewardAmount, showAd, adAmount, adRit != null ? adRit : 0, adTaskKey != null ? adTaskKey : ""));
    }

    RewardResultPoster(int rewardNo, String rewardTips, String rewardType, int rewardAmount, boolean showAd, int adAmount, Integer adRit, String adTaskKey, RewardRequestTask task) {
        this.rewardNo = rewardNo;
        this.rewardTips = rewardTips;
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
        this.showAd = showAd;
        this.adAmount = adAmount;
        this.adRit = adRit;
        this.adTaskKey = adTaskKey;
        this.task = task;
    }
}
