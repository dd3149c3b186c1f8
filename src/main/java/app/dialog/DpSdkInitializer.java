package app.dialog;

import android.app.Application;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.plugin.DPSdkPluginLoader;

/**
 * Starts the content SDK through its plugin loader for the Pangrowth SDK, or takes note that the
 * host started it itself; the config's listener hears the outcome.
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
        // The plugin loader fetches the content SDK and tells the config's listener the outcome.
        DPSdkConfig dpConfig = new DPSdkConfig();
        dpConfig.setInitListener(config != null ? config.getInitListener() : null);
        DPSdkPluginLoader.sInstance.initDp(application, config != null ? config.getConfigName() : null, dpConfig);
    }

    public void onExternalInit() {
        started = true;
    }
}
