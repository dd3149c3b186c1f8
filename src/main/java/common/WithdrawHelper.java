package common;

import android.app.Activity;

import com.google.gson.Gson;
import com.lannevel.box.message.PersonRefreshMessageEvent;
import com.melneza.baseutils.AesUtils;
import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.request.PostRequest;

import app.dialog.AccountManager;
import app.dialog.ApiCallback;
import app.dialog.DialogHelper;
import app.dialog.MessageBus;
import app.dialog.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Withdraws an option of the my page: the server takes its amount off the balance, then the
 * account and the dashboard reload and the success dialog shows the amount; a refusal shows the
 * server's message.
 */
public class WithdrawHelper {

    static final String WITHDRAW_URL = "https://server.example/behaviors/extract_cash";

    /**
     * @param type the option's kind: "normal_extract" for cash, else gold
     */
    public static void startWithdraw(final Activity activity, final double amount, String id, final String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("amount", amount);
        String business_data = RemoteConfig.isEncrypt ? AesUtils.encrypt(new Gson().toJson(map)) : new Gson().toJson(map);
        ((PostRequest) RetrofitHttpManager.post(WITHDRAW_URL).params("business_data", business_data)).execute(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject((String) result);
                    if (object.optInt("code") != 1) {
                        DialogHelper.showCenterToast(object.optString("message"));
                        return;
                    }
                    AccountManager.getInstance().refreshAccount();
                    MessageBus.getInstance().post(new PersonRefreshMessageEvent(0));
                    // The first withdrawal of a user shows the new-user dialog (type 1).
                    DialogHelper.showWithdrawSuccessDialog(activity, object.getJSONObject("data").optBoolean("first") ? 1 : 2, amount, type);
                } catch (Exception e) {
                    DebugLogger.d("WithdrawHelper", "withdraw answer " + e);
                }
            }
        });
    }
}
