package app.dialog;

/**
 * Result of a one-time task's status query or report, on the main thread.
 */
@Keep
public interface OneTimeTaskStatusCallback {

    void onSuccess(RewardResult result);

    void onFail(int errNo, String errTips);
}
