package app.dialog;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lannevel.stat.boxtracker.constants.StaticsConfig.TrackerEventHardCodeParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The stat tracker's static information: the device and the app, read once at init.
 */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private final Map<String, String> staticInfo = new HashMap<>();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        staticInfo.put(TrackerEventHardCodeParams.PHONE_BRAND, Build.BRAND);
        staticInfo.put(TrackerEventHardCodeParams.PHONE_MANUFACTURER, Build.MANUFACTURER);
        staticInfo.put(TrackerEventHardCodeParams.PHONE_MODEL, Build.MODEL);
        staticInfo.put(TrackerEventHardCodeParams.SYSTEM_NAME, "android");
        staticInfo.put(TrackerEventHardCodeParams.SYSTEM_VERSION, Build.VERSION.RELEASE);
        staticInfo.put(TrackerEventHardCodeParams.CPU_CORE_NUM, String.valueOf(Runtime.getRuntime().availableProcessors()));
        staticInfo.put(TrackerEventHardCodeParams.ANDROID_ID,
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        try {
            staticInfo.put(TrackerEventHardCodeParams.VERSION_NAME,
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            staticInfo.put(TrackerEventHardCodeParams.VERSION_NAME, "");
        }
    }

    public Map<String, String> getStaticInfo() {
        return staticInfo;
    }
}
