package app.dialog;

import com.lannevel.adx.sdk.tracker.report.util.DeviceUtil;

/**
 * Ids for the stat tracker's sessions and events.
 */
public class ReportIdUtils {

    public static String generateId() {
        return DeviceUtil.getUUID();
    }
}
