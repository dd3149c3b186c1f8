/*
 * Forwards SDK login requests to a wrapped account service. When the extra map marks the login as
 * coming from the red packet entry, it swaps in a WeakLoginCallback. The other login overload and
 * the micro-game result handler do nothing and return false, so only the map-based login reaches
 * the delegate.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Keep
public final class AccountServiceWrapper2 implements IAccountService {
    /**
     * The service every map-based login is passed to; set once in the constructor.
     */
    private final IAccountService delegate;
    @Override
    public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> params) {
        // Returns false without touching the delegate or the params.
        return false;
    }

    public AccountServiceWrapper2(IAccountService realAccountService) {
        Intrinsics.checkParameterIsNotNull(realAccountService, "realAccountService");
        this.delegate = realAccountService;
    }
    @Override
    public void login(Context context, Map<String, String> extra, IRedLoginCallback callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // For any other entry point, or when extra is null, the caller's callback goes to the
        // delegate unchanged.
        IRedLoginCallback loginCallback = callback;
        if (extra != null) {
            String enterFrom = extra.get("enter_from");
            boolean fromRedPacket = false;
            if (Intrinsics.areEqual(enterFrom, "pangle_red_packet")) {
                fromRedPacket = true;
            }

            // red packet logins get a callback that only weakly holds the context
            if (fromRedPacket) {
                // The caller's callback is dropped here, so it hears nothing of this login; the
                // replacement updates the account and shows the reward if the context is still
                // alive.
                loginCallback = new WeakLoginCallback(new WeakReference(context));
            }
        }

        // extra is passed on exactly as received, including when it is null.
        this.delegate.login(context, extra, loginCallback);
    }

    @Override
    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
