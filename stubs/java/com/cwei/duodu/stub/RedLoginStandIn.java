// Stand-in for the host's sign-in service that the red-packet SDK asks for a login (WeChat login
// is not rebuilt): it signs in as the account the app holds.
package com.cwei.duodu.stub;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

import app.dialog.AccountManager;

/**
 * A login succeeds with the user id of app.dialog.AccountManager's account and fails when the app
 * holds no account (or its id is not a number). The mini-game logins are refused.
 */
public class RedLoginStandIn implements IAccountService {

    @Override
    public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
        long userId;
        try {
            userId = Long.parseLong(AccountManager.getInstance().getUserId());
        } catch (NumberFormatException e) {
            callback.onFailed();
            return;
        }
        callback.onSuccess(new PangrowthAccount(userId, true, ""));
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
