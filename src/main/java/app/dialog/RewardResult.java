package app.dialog;

/**
 * A one-time task's step status: 0 not done, 1 done and not claimed, 2 claimed.
 */
@Keep
public final class RewardResult {

    private final int status;

    public RewardResult(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }
}
