package app.dialog;

import android.content.Context;

import com.lannevel.stat.boxtracker.constants.StaticsConfig.TrackerEventHardCodeParams;
import com.lannevel.stat.boxtracker.core.BoxTracker;

import org.json.JSONObject;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The stat tracker's reporter: turns each event and page change into a record in EventCache and
 * uploads the held records through the app's BoxTrackerCallback, at once, per batch or on a timer
 * as BoxTracker's upload policy says.
 */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();
    private static final long UPLOAD_INTERVAL = 30000L;
    private BoxTrackerCallback callback;
    private Timer timer;
    private String page = "";
    private String refer = "";

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, BoxTrackerCallback callback) {
        this.callback = callback;
    }

    /**
     * Uploads the static information at once, as a report of its own.
     */
    public void reportStaticInfo() {
        try {
            JSONObject data = new JSONObject(SdkInitializer.getInstance().getStaticInfo());
            data.put(TrackerEventHardCodeParams.SESSION_ID, BoxTracker.getSessionId());
            data.put(TrackerEventHardCodeParams.EVENT_NAME, "static_info");
            data.put("package_name", BoxTracker.packageName);
            callback.request(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void startIntervalUpload() {
        if (timer == null) {
            timer = new Timer("BoxTracker", true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    flush();
                }
            }, UPLOAD_INTERVAL, UPLOAD_INTERVAL);
        }
    }

    public void onEvent(String eventName, Map<String, String> map) {
        record(eventName, map);
    }

    public synchronized void onPageResume(String resId, Map map) {
        refer = page;
        page = resId;
        record("b_entry_page", map);
    }

    public void onPagePause(Map map) {
        record("b_leave_page", map);
    }

    public void flush() {
        if (callback == null || EventCache.size() == 0) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put(TrackerEventHardCodeParams.SESSION_ID, BoxTracker.getSessionId());
            data.put(TrackerEventHardCodeParams.REPORT_TIME, System.currentTimeMillis());
            if (BoxTracker.getCommonParams() != null) {
                for (Map.Entry<String, String> param : BoxTracker.getCommonParams().entrySet()) {
                    data.put(param.getKey(), param.getValue());
                }
            }
            data.put(TrackerEventHardCodeParams.EVENTS_ARRAY_KEY, EventCache.drain());
            callback.request(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void record(String eventName, Map<?, ?> map) {
        try {
            JSONObject event = new JSONObject();
            event.put(TrackerEventHardCodeParams.EVENT_NAME, eventName);
            event.put(TrackerEventHardCodeParams.REPORT_ID, ReportIdUtils.generateId());
            event.put(TrackerEventHardCodeParams.TIMESTAMP, System.currentTimeMillis());
            event.put(TrackerEventHardCodeParams.ACT_PAGE, page);
            event.put(TrackerEventHardCodeParams.REFER, refer);
            event.put("package_name", BoxTracker.packageName);
            if (map != null) {
                for (Map.Entry<?, ?> param : map.entrySet()) {
                    event.put(String.valueOf(param.getKey()), param.getValue());
                }
            }
            EventCache.add(eventName, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BoxTracker.UploadPolicy policy = BoxTracker.uploadPolicy;
        if (policy == BoxTracker.UploadPolicy.UPLOAD_POLICY_REALTIME
                || (policy == BoxTracker.UploadPolicy.UPLOAD_POLICY_BATCH && EventCache.size() >= BoxTracker.getBatchSize())) {
            flush();
        }
    }
}
