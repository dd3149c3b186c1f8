package app.dialog;

/**
 * Result of a multi-step task's progress query or report, on the main thread.
 */
@Keep
public interface MultiTimeTaskProgressCallback {

    void onSuccess(TaskProgressInfo progress);

    void onFail(int errNo, String errTips);
}
