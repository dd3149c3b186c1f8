package app.dialog;

import android.app.Activity;

import com.bytedance.sdk.bridge.model.BridgeResult;

/**
 * Where a bridge call came from: the page's activity, and the way its answer goes back.
 */
@Keep
public interface BridgeCallbackContext {
    Activity getActivity();

    void sendResult(BridgeResult bridgeResult);
}
