package com.bytedance.sdk.dp;

/**
 * Stand-in for the content SDK's config: its start listener.
 */
public class DPSdkConfig {

    private boolean debug;
    private InitListener initListener;

    public boolean isDebug() {
        return debug;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public void setInitListener(InitListener listener) {
        initListener = listener;
    }

    public interface InitListener {
        void onInitComplete(boolean success);
    }
}
