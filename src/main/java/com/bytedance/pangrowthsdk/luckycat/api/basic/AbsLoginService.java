package com.bytedance.pangrowthsdk.luckycat.api.basic;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;

/**
 * The login that the mini-game SDK asks the host for.
 */
public abstract class AbsLoginService {

    public abstract boolean login(Context context, PangrowthLoginType loginType, HashMap<String, Object> optionMap);

    public abstract boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data);
}
