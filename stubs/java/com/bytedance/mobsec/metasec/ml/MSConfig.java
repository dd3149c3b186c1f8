package com.bytedance.mobsec.metasec.ml;

/**
 * Stand-in for MetaSec's config: the ids it was given.
 */
public class MSConfig {

    final String secAid;
    final String appId;
    String deviceId;
    String installId;

    MSConfig(String secAid, String appId) {
        this.secAid = secAid;
        this.appId = appId;
    }

    public static class Builder {
        private final MSConfig config;

        public Builder(String secAid, String appId, String args) {
            config = new MSConfig(secAid, appId);
        }

        public Builder setBDDeviceID(String did) {
            config.deviceId = did;
            return this;
        }

        public Builder setInstallID(String iid) {
            config.installId = iid;
            return this;
        }

        public Builder setClientType(int type) {
            return this;
        }

        public MSConfig build() {
            return config;
        }
    }
}
