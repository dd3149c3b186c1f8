/*
 * Receives a login's outcome: the account on success, nothing on failure.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.login;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

public interface IRedLoginCallback {

    void onSuccess(PangrowthAccount account);

    void onFailed();
}
