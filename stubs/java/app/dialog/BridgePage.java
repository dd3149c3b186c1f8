// Stand-in for the JS bridge SDK's page module: what a page may ask of the activity showing it.
package app.dialog;

import android.app.Activity;

import com.bytedance.sdk.bridge.model.BridgeResult;

import org.json.JSONObject;

/** The app's pages have no swipe-back, so the swipe and visibility calls only answer. */
public final class BridgePage {
    private final Activity activity;

    public BridgePage(Activity activity) {
        this.activity = activity;
    }

    public BridgeResult close() {
        activity.finish();
        return BridgeResult.a.a();
    }

    public void onPageVisible(BridgeEvent event) {
        event.sendResult(BridgeResult.a.a());
    }

    public void onPageInvisible(BridgeEvent event) {
        event.sendResult(BridgeResult.a.a());
    }

    public BridgeResult setSwipeEnabled() {
        return BridgeResult.a.a();
    }

    public BridgeResult setSwipeDisabled() {
        return BridgeResult.a.a();
    }

    protected BridgeResult setTitle(String title, JSONObject params) {
        activity.setTitle(title);
        return BridgeResult.a.a();
    }
}
