/*
 * Holds the partner id, secure key, config name and init listener for the DP SDK. Instances are
 * built only through the nested Builder, because the constructor is private. Builder setters chain
 * by returning this, and build copies the four values into a new instance, leaving unset ones
 * null.
 */
package com.bytedance.pangrowthsdk.config;

import com.bytedance.sdk.dp.DPSdkConfig;

/**
 * video config.
 */

public class VideoConfig {
    private String dpPartner;
    private String dpSecureKey;
    private String configName;
    private DPSdkConfig.InitListener initListener;

    private VideoConfig() {

    }

    public String getDpPartner() {
        return dpPartner;
    }

    public String getDpSecureKey() {
        return dpSecureKey;
    }

    public String getConfigName() {
        return configName;
    }

    public DPSdkConfig.InitListener getInitListener() {
        return initListener;
    }

    public static class Builder{
        private String dpPartner;
        private String dpSecureKey;
        private String configName;
        private DPSdkConfig.InitListener initListener;

        public Builder configName(String configName) {
            this.configName = configName;
            return this;
        }

        public Builder dpPartner(String dpPartner) {
            this.dpPartner = dpPartner;
            return this;
        }

        public Builder dpSecureKey(String dpSecureKey) {
            this.dpSecureKey = dpSecureKey;
            return this;
        }

        /**
         * The listener is kept by reference and returned from getInitListener, so every config
         * built from this Builder shares the same object.
         */
        public Builder initListener(DPSdkConfig.InitListener initListener) {
            this.initListener   = initListener;
            return this;
        }


        public VideoConfig build() {
            VideoConfig videoConfig = new VideoConfig();
            videoConfig.configName = configName;
            videoConfig.dpPartner = dpPartner;
            videoConfig.dpSecureKey = dpSecureKey;
            videoConfig.initListener = initListener;

            return videoConfig;
        }


    }
}
