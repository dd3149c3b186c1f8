/*
 * Shows the reward result dialog when the reward request succeeds and logs a success-show event; a
 * failed request shows nothing. It keeps only a weak reference to the activity, so each result
 * first checks that the activity still exists and is neither destroyed nor finishing.
 */
package app.dialog;

import android.app.Activity;

import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class RewardShowCallback implements RedDoneCallback {
    final WeakReference reference;

    /**
     * True for requests started by LoginCallback, which tags the event with path "app"; otherwise
     * the path is "coin".
     */
    final boolean fromApp;

    RewardShowCallback(WeakReference reference, boolean fromApp) {
        this.reference = reference;
        this.fromApp = fromApp;
    }

    @Override
    public void onSuccess(RedDoneModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        Activity activity = (Activity) reference.get();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            boolean usable = !activity.isDestroyed() && !activity.isFinishing();
            if (!usable) {
                activity = null;
            }
            if (activity != null) {
                Intrinsics.checkNotNullExpressionValue(activity, "it");
                new RedDoneDialog(activity).showResult(model);
                JSONObject extJson = new JSONObject();
                try {
                    extJson.put("path", fromApp ? "app" : "coin");
                    // is_success is 1 only when rewardNo is 0.
                    extJson.put("is_success", model.getRewardNo() == 0 ? 1 : 0);
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                RedPackageSDK.onEventV3("new_user_task_success_show", extJson);
            }
        }
    }

    /**
     * A failed reward request shows no dialog and logs nothing here.
     */
    @Override
    public void onFail() {
    }

    // Rethrows a checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
