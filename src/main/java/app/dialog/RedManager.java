/*
 * Drives the one-time new-user red packet: it requests whether to show the popup, shows RedDialog
 * on a live activity, and after an OK click fetches the reward, logging in first when needed.
 * State is static and shared: a weak activity reference, the host's dialog callback, an in-flight
 * flag and a show-once flag persisted in shared preferences. Either init or showDialog must store
 * the activity before the popup answer arrives, and the answer comes back through
 * PopupRequestCallback into applyPopupModel. The outcome of each attempt goes to the host callback
 * and to RedMonitor.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.PangrowthConfig;
import com.bytedance.pangrowthsdk.PangrowthManager;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

@Keep
public final class RedManager implements RedDialog.RedDialogListener {

    private static String TAG = "RedManager";

    /**
     * Single shared instance; the static bridge methods below take it as their first argument.
     */
    public static final RedManager INSTANCE = new RedManager();

    /**
     * Weak so that holding the host activity here does not keep it from being collected; each use
     * checks for a cleared referent.
     */
    private static WeakReference<Activity> activityRef;

    /**
     * Host callback, set only by showDialog; every notify is skipped while it is null, as on the
     * init path.
     */
    private static RedConfig.IRedDialogCallback dialogCallback;

    /**
     * Guards requestPopup so only one popup request is submitted at a time. It is cleared when
     * the answer arrives and the dialog is not shown.
     */
    private static boolean isPopupRequesting;
    /**
     * In-memory copy of the persisted show-once flag; it starts true, is loaded by init and is set
     * false by markShownPref.
     */
    private static boolean shouldTryShowRed = true;

    private RedManager() {
    }

    /**
     * Returns the shared tag and ignores its argument.
     */
    public static final String getTag(RedManager manager) {
        return TAG;
    }

    /**
     * Lets LoginCallback start the reward request on the given manager.
     */
    public static final void dispatchRewardTask(RedManager manager, Activity activity, boolean fromApp) {
        manager.requestRewardTask(activity, fromApp);
    }

    /**
     * Routes the popup answer from PopupRequestCallback into applyPopupModel.
     */
    public static final void handlePopupModel(RedManager manager, RedPopupModel model) {
        manager.applyPopupModel(model);
    }

    public static final WeakReference getActivityRef(RedManager manager) {
        return activityRef;
    }

    /**
     * Loads the show-once flag, then starts the popup request only when auto-show is not turned
     * off and the context is an activity.
     */
    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences =
            LuckyCatToBConfigManager.getInstance().getAppContext().getSharedPreferences("pangrowth_reward",
                Context.MODE_PRIVATE);
        // A missing preferences object counts as never shown.
        shouldTryShowRed = sharedPreferences != null ? sharedPreferences.getBoolean("should_try_show_red", true) : true;
        PangrowthConfig config = PangrowthManager.getInstance().getPangrowthConfig();
        // Any missing level of config counts as auto-show on; only an explicit false returns
        // early, before the activity is stored.
        if (config != null) {
            RedConfig redConfig = config.getRedConfig();
            if (redConfig != null) {
                RedConfig.IRedPacketConfig redPacketConfig = redConfig.getRedPacketConfig();
                if (redPacketConfig != null) {
                    if (!redPacketConfig.autoShowRedPacket()) {
                        return;
                    }
                }
            }
        }
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
            requestPopup();
        } else {
            // A non-activity context leaves activityRef untouched and no request is made.
            Logger.e(TAG, "如果您希望自动弹出新人红包，初始化时传入的context必须为activity context");
        }
    }

    /**
     * Explicit show: remembers the host callback and activity, replacing any earlier ones, so
     * later outcomes are reported to this callback.
     */
    public final void showDialog(Activity activity, RedConfig.IRedDialogCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        dialogCallback = callback;
        activityRef = new WeakReference<>(activity);
        requestPopup();
    }

    /**
     * Stops at once with SHOWN_BEFORE when the packet was already handled; this reason goes only
     * to the host callback, not to RedMonitor.
     */
    private final void requestPopup() {
        if (!shouldTryShowRed) {
            RedConfig.IRedDialogCallback callback = dialogCallback;
            if (callback != null) {
                callback.notShow(RedConfig.IRedDialogCallback.Reason.SHOWN_BEFORE);
            }
            Logger.d(TAG, "red packet shown before, not show this time");
            return;
        }
        // A call made while a request is still pending does nothing, so at most one
        // PopupRequestCallback is outstanding.
        if (!isPopupRequesting) {
            isPopupRequesting = true;
            PopupDispatcher.INSTANCE.submitPopupTask(new PopupRequestCallback());
        }
    }

    /**
     * Turns the popup answer into either a shown dialog or a notShow report; every branch that
     * does not show clears isPopupRequesting so a later call may ask again.
     */
    private final void applyPopupModel(RedPopupModel model) {
        if (model.isShowPopup()) {
            Activity activity = null;
            WeakReference<Activity> wr = activityRef;
            if (wr != null) {
                activity = wr.get();
            }
            // If the referent is already cleared, this reports NO_ACTIVITY and returns.
            if (activity == null) {
                RedManager.isPopupRequesting = false;
                RedConfig.IRedDialogCallback callback = dialogCallback;
                if (callback != null) {
                    callback.notShow(RedConfig.IRedDialogCallback.Reason.NO_ACTIVITY);
                }
                RedMonitor.INSTANCE.reportNotShow(RedConfig.IRedDialogCallback.Reason.NO_ACTIVITY);
                return;
            }
            Unit unit = null;
            // The reference is read again, so a referent cleared between the two reads still ends
            // in the NO_ACTIVITY tail below.
            WeakReference<Activity> wr2 = activityRef;
            boolean usable;
            if (wr2 != null) {
                activity = wr2.get();
                if (activity != null) {
                    Intrinsics.checkNotNullExpressionValue(activity, "it");
                    // A destroyed or finishing activity cannot host a dialog and is treated like a
                    // missing one.
                    usable = !activity.isDestroyed() && !activity.isFinishing();
                    if (!usable) {
                        activity = null;
                    }
                    if (activity != null) {
                        RedDialog dialog = new RedDialog(activity);
                        // The popup amount is multiplied by 100, so the default amount 8 reaches
                        // the dialog as 800.
                        dialog.setData(model.getAmount() * 100, INSTANCE);
                        dialog.show();
                        // Marking right after the show makes this the only time the packet
                        // appears; isPopupRequesting stays true on this path.
                        markShownPref();
                        RedConfig.IRedDialogCallback callback = RedManager.dialogCallback;
                        if (callback != null) {
                            callback.onShow();
                        }
                        JSONObject extJson = new JSONObject();
                        try {
                            extJson.put("path", "app");
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                        RedPackageSDK.onEventV3("new_user_task_show", extJson);
                        // Counts as an automatic show unless the host app turned auto-show off.
                        PangrowthConfig pangrowthConfig = PangrowthManager.getInstance().getPangrowthConfig();
                        RedConfig redConfig = pangrowthConfig != null ? pangrowthConfig.getRedConfig() : null;
                        RedConfig.IRedPacketConfig packetConfig =
                            redConfig != null ? redConfig.getRedPacketConfig() : null;
                        boolean autoShow = packetConfig == null || packetConfig.autoShowRedPacket();
                        RedMonitor.INSTANCE.reportAutoShow(autoShow);
                        // unit marks that the dialog was shown, which skips the failure tail.
                        unit = Unit.INSTANCE;
                    }
                    if (unit != null) {
                        return;
                    }
                }
            }
            // Reached when the reference is null or cleared on the second read, or the activity is
            // destroyed or finishing.
            RedManager.isPopupRequesting = false;
            RedConfig.IRedDialogCallback callback = dialogCallback;
            if (callback != null) {
                callback.notShow(RedConfig.IRedDialogCallback.Reason.NO_ACTIVITY);
            }
            RedMonitor.INSTANCE.reportNotShow(RedConfig.IRedDialogCallback.Reason.NO_ACTIVITY);
        } else {
            // A server answer of no popup is also remembered as shown, so later calls stop with
            // SHOWN_BEFORE.
            markShownPref();
            RedManager.isPopupRequesting = false;
            RedConfig.IRedDialogCallback callback = RedManager.dialogCallback;
            if (callback != null) {
                callback.notShow(RedConfig.IRedDialogCallback.Reason.DONE_BEFORE);
            }
            RedMonitor.INSTANCE.reportNotShow(RedConfig.IRedDialogCallback.Reason.DONE_BEFORE);
        }
    }

    /**
     * Clears the flag in memory first so it holds even when preferences or the editor are null;
     * apply writes to disk asynchronously.
     */
    private final void markShownPref() {
        RedManager.shouldTryShowRed = false;
        SharedPreferences prefs =
            LuckyCatToBConfigManager.getInstance().getAppContext().getSharedPreferences("pangrowth_reward",
                Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean("should_try_show_red", false);
                editor.apply();
            }
        }
    }

    /**
     * Forwards the click to the host, logs the click event, then fetches the reward at once when
     * logged in, or starts login with LoginCallback, which fetches it with fromApp true after
     * success.
     */
    @Override
    public void onOkClick() {
        RedConfig.IRedDialogCallback callback = RedManager.dialogCallback;
        if (callback != null) {
            callback.onOkClick();
        }
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("path", "app");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        RedPackageSDK.onEventV3("new_user_task_click", extJson);
        if (LuckyCatToBConfigManager.getInstance().isLogin()) {
            WeakReference<Activity> ref = activityRef;
            if (ref != null) {
                Activity activity = ref.get();
                if (activity != null) {
                    Intrinsics.checkNotNullExpressionValue(activity, "it");
                    // This path goes through receiveRewardAndShow, so fromApp is false here.
                    INSTANCE.receiveRewardAndShow(activity);
                }
            }
        } else {
            WeakReference<Activity> ref = activityRef;
            if (ref != null) {
                Activity activity = ref.get();
                if (activity != null) {
                    // If the activity is gone, the click ends after the event without a login.
                    RedPackageSDK.login(activity, new HashMap(), new LoginCallback());
                }
            }
        }
    }

    /**
     * Public entry for fetching the reward; only an Activity context is accepted, anything else is
     * logged and dropped.
     */
    public final void receiveRewardAndShow(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (context instanceof Activity) {
            requestRewardTask((Activity) context, false);
        } else {
            Log.e(TAG, "receiveRedPacketAndShowDialog not activity context?");
        }
    }

    /**
     * Only a weak reference reaches the reward request, so a slow reply cannot keep the activity
     * alive; RewardShowCallback rechecks it before showing.
     */
    private final void requestRewardTask(final Activity activity, final boolean fromApp) {
        final WeakReference reference = new WeakReference<>(activity);
        RewardDispatcher.INSTANCE.submitRewardTask(new RewardShowCallback(reference, fromApp));
    }

    /**
     * Close and dismiss are only forwarded to the host callback when one is set.
     */
    @Override
    public void onCloseClick() {
        RedConfig.IRedDialogCallback callback = INSTANCE.dialogCallback;
        if (callback != null) {
            callback.onCloseClick();
        }
    }

    @Override
    public void onDismiss() {
        RedConfig.IRedDialogCallback callback = INSTANCE.dialogCallback;
        if (callback != null) {
            callback.onDismiss();
        }
    }

    // Rethrows a checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
