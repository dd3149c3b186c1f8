package app.dialog;

import android.app.Application;

import com.bytedance.sdk.dp.DPSdkConfig;

/**
 * Starts the content SDK for the Pangrowth SDK, or takes note that the host started it itself;
 * the config's listener hears the start.
 */
public class DpSdkInitializer {

    public static final DpSdkInitializer INSTANCE = new DpSdkInitializer();
    private DpConfigAdapter config;
    private boolean started;

    private DpSdkInitializer() {
    }

    public void setConfig(DpConfigAdapter adapter) {
        config = adapter;
    }

    public void init(Application application) {
        onExternalInit();
        DPSdkConfig.InitListener listener = config != null ? config.getInitListener() : null;
        if (listener != null) {
            listener.onInitComplete(true);
        }
    }

    public void onExternalInit() {
        started = true;
    }
}
