package app.dialog;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

/**
 * The login when the host gives none: every login fails.
 */
public class DefaultAccountService implements IAccountService {

    @Override
    public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public boolean login(Context context, PangrowthLoginType loginType, HashMap<String, Object> params) {
        return false;
    }

    @Override
    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
