/*
 * Sends monitor events with string-only extra maps for the popup and reward flows: whether a shown
 * packet was automatic, why it was not shown, and the result codes of the popup and reward
 * requests. Each call builds a fresh map and sends it at once.
 */
package app.dialog;

import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class RedMonitor {

    public static final RedMonitor INSTANCE = new RedMonitor();

    private RedMonitor() {
    }

    public final void reportAutoShow(boolean auto) {
        Map extra = new HashMap();
        // Booleans are encoded as "1" and "0".
        extra.put("auto", auto ? "1" : "0");
        MonitorHelper.instance.monitorEvent("native_red_packet_show", extra, null);
    }

    public final void reportNotShow(RedConfig.IRedDialogCallback.Reason reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Map extra = new HashMap();
        String err = null;
        // Only NO_ACTIVITY and DONE_BEFORE have names; any other reason, such as SHOWN_BEFORE, is
        // sent as "UNKNOWN".
        switch (reason) {
            case NO_ACTIVITY:
                err = "no_activity";
                break;
            case DONE_BEFORE:
                err = "done_before";
                break;
            default:
                err = "UNKNOWN";
        }
        extra.put("reason", err);
        MonitorHelper.instance.monitorEvent("native_red_packet_not_show", extra, null);
    }

    public final void reportPopupResult(int code, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Map statusMap = new HashMap();
        // The code is sent as text, so -1 becomes "-1".
        statusMap.put("code", String.valueOf(code));
        statusMap.put("msg", msg);
        MonitorHelper.instance.monitorEvent("popup_api_result", statusMap, null);
    }

    public final void reportRewardResult(int code, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Map statusMap = new HashMap();
        statusMap.put("code", String.valueOf(code));
        statusMap.put("msg", msg);
        MonitorHelper.instance.monitorEvent("red_done_result", statusMap, null);
    }
}
