/*
 * Login hooks supplied by the host. One login reports through an IRedLoginCallback, another picks
 * its flow by PangrowthLoginType and returns a boolean, and activity results can be passed back to
 * be handled.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.login;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

public interface IAccountService {

    void login(Context context, Map<String, String> params, IRedLoginCallback callback);

    boolean login(Context context, PangrowthLoginType loginType, HashMap<String, Object> params);

    boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data);
}
