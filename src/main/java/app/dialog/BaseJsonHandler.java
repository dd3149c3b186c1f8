package app.dialog;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.bridge.model.BridgeResult;

import org.json.JSONObject;

/**
 * A bridge handler that works on the call's JSON alone: handle(params) does the work, and when
 * reply is set a true result is answered to the page as a success. With mainThread set, the work
 * runs on the main thread.
 */
@Keep
public abstract class BaseJsonHandler implements JsMethodHandler {
    private final boolean reply;
    private final boolean mainThread;

    public BaseJsonHandler(boolean reply, boolean mainThread) {
        this.reply = reply;
        this.mainThread = mainThread;
    }

    public abstract boolean handle(JSONObject params);

    @Override
    public void handle(final JSONObject params, final BridgeContext bridgeContext) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                if (handle(params) && reply) {
                    bridgeContext.sendResult(BridgeResult.a.a());
                }
            }
        };
        if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(work);
        } else {
            work.run();
        }
    }
}
