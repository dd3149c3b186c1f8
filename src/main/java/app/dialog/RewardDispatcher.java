/*
 * Starts reward requests through TaskExecutor and owns the main-looper handler that
 * RewardRequestTask uses to post results back to the main thread.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

@Keep
public final class RewardDispatcher {

    public static final RewardDispatcher INSTANCE = new RewardDispatcher();

    /**
     * Created on class load and bound to the main looper whichever thread loads the class.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private RewardDispatcher() {
    }

    public static final Handler getHandler(RewardDispatcher dispatcher) {
        return mainHandler;
    }

    public final void submitRewardTask(RedDoneCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        TaskExecutor.submitRunnable(new RewardRequestTask(callback));
    }

}
