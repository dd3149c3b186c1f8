package app.dialog;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONObject;

/**
 * Asks the red-packet server off the main thread whether to show the new-user popup, and hands
 * the answer to the callback on the main thread; no answer is onFail.
 */
@Keep
public final class PopupDispatcher {

    public static final PopupDispatcher INSTANCE = new PopupDispatcher();
    private static final String URL = "https://i.snssdk.com/luckycat/open/v1/task/redpack_popup";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PopupDispatcher() {
    }

    public final void submitPopupTask(final PopupCallback callback) {
        TaskExecutor.submitRunnable(new Runnable() {
            @Override
            public void run() {
                LuckyCatToBConfigManager manager = LuckyCatToBConfigManager.getInstance();
                String result = manager.executePost(20480, manager.addCommonParams(URL, true), new JSONObject());
                JSONObject data = null;
                int errNo = -1;
                String errTips = "unknown";
                try {
                    JSONObject answer = new JSONObject(result);
                    errNo = answer.optInt("err_no");
                    errTips = answer.optString("err_tips");
                    data = errNo == 0 ? answer.optJSONObject("data") : null;
                } catch (Exception e) {
                    // no answer or not JSON: onFail below
                }
                RedMonitor.INSTANCE.reportPopupResult(errNo, errTips);
                final RedPopupModel model = data == null ? null
                        : new RedPopupModel(data.optBoolean("is_show"), data.optInt("amount"));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (model != null) {
                            callback.onSuccess(model);
                        } else {
                            callback.onFail();
                        }
                    }
                });
            }
        });
    }
}
