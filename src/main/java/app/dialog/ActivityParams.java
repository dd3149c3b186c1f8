package app.dialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The fields that reward posts carry: the device id, the activity date and the number of the
 * activity on that date.
 */
public class ActivityParams {

    private static final String FILE = "file_activity_params";

    /**
     * A random id made on first use and kept.
     */
    public static String getDeviceId() {
        String id = PrefsStore.getString(FILE, "device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString(FILE, "device_id", id);
        }
        return id;
    }

    public static String getBdDid() {
        return getDeviceId();
    }

    /**
     * Today, as yyyyMMdd.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String getActivityDate() {
        return getDate();
    }

    /**
     * Counts the activities of the date: the first call for a date gives 1, the next 2.
     */
    public static int getActivityNum(String date) {
        int num = PrefsStore.getInt(FILE, "num_" + date, 0) + 1;
        PrefsStore.putInt(FILE, "num_" + date, num);
        return num;
    }
}
