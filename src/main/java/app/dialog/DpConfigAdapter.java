package app.dialog;

import com.bytedance.pangrowthsdk.PangrowthConfig;
import com.bytedance.sdk.dp.DPSdkConfig;

/**
 * The content SDK's part of the Pangrowth config.
 */
public class DpConfigAdapter {

    private final PangrowthConfig config;

    public DpConfigAdapter(PangrowthConfig config) {
        this.config = config;
    }

    public String getConfigName() {
        return config.getVideoConfig() != null ? config.getVideoConfig().getConfigName() : null;
    }

    public DPSdkConfig.InitListener getInitListener() {
        return config.getVideoConfig() != null ? config.getVideoConfig().getInitListener() : null;
    }
}
