package com.bytedance.sdk.dp;

/**
 * Stand-in for the content SDK's config: its start listener.
 */
public class DPSdkConfig {

    public interface InitListener {
        void onInitComplete(boolean success);
    }
}
