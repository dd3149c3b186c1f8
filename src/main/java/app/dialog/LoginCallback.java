/*
 * Handles the result of the login started from the red packet dialog: a successful login updates
 * the SDK account and then asks RedManager for the reward with fromApp set to true, while a failed
 * login is ignored.
 */
package app.dialog;

import android.app.Activity;

import com.bytedance.pangrowthsdk.PangrowthSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

import java.lang.ref.WeakReference;

@Keep
public final class LoginCallback implements IRedLoginCallback {
    @Override
    public void onSuccess(PangrowthAccount account) {
        PangrowthSDK.updateAccount(account);
        // The reward request only goes ahead if the manager still holds an activity that has not
        // been collected.
        WeakReference activityRef = RedManager.getActivityRef(RedManager.INSTANCE);
        if (activityRef != null) {
            Activity activity = (Activity)activityRef.get();
            if (activity != null) {
                RedManager.dispatchRewardTask(RedManager.INSTANCE, activity, true);
            }
        }

    }

    @Override
    public void onFailed() {
    }

    LoginCallback() {
    }
}
