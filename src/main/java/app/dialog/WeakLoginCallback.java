/*
 * Login callback for red packet logins. On success it hands the account to the SDK. If the
 * captured context has not been collected, it then asks RedManager to receive and show the reward.
 * Failures are ignored. Holding the context weakly keeps a pending login from keeping that context
 * in memory.
 */
package app.dialog;

import android.content.Context;

import com.bytedance.pangrowthsdk.PangrowthSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

import java.lang.ref.WeakReference;

@Keep
public final class WeakLoginCallback implements IRedLoginCallback {
    final WeakReference contextRef;
    @Override
    public void onFailed() {
    }

    @Override
    public void onSuccess(PangrowthAccount account) {
        PangrowthSDK.updateAccount(account);

        // Null once the context has been collected; the account update above runs in either case.
        Context context = (Context)this.contextRef.get();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "it");
            RedManager.INSTANCE.receiveRewardAndShow(context);
        }

    }

    WeakLoginCallback(WeakReference contextRef) {
        this.contextRef = contextRef;
    }
}
