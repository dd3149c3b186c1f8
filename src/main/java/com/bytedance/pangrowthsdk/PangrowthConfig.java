/*
 * Holds the settings for starting the SDK, fixed once built, and creates them through a nested
 * Builder. The constructor is private, so Builder.build is the only way to get an instance. build
 * copies each builder field into a fresh object, and the outer class exposes getters only. Builder
 * defaults turn both DP SDK and micro-game init on and leave debug off. appId, the callback and
 * the sub-configs stay null until set.
 */
package com.bytedance.pangrowthsdk;

import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

public class PangrowthConfig {
    private String appId;
    private boolean debug;
    private AbsExcitingAdEventCallback adVideoEventCallback;
    private boolean initDpSDK;
    private boolean initMicroGame;
    private String mockSessionId;
    private RedConfig mRedConfig;
    private GameConfig gameConfig;
    private VideoConfig videoConfig;

    private PangrowthConfig() { }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public RedConfig getRedConfig() {
        return mRedConfig;
    }

    public String getMockSessionId() {
        return mockSessionId;
    }

    public boolean isInitDpSDK() {
        return initDpSDK;
    }

    public boolean isInitMicroGame() {
        return initMicroGame;
    }

    public AbsExcitingAdEventCallback getAdVideoEventCallback() {
        return adVideoEventCallback;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PangrowthConfig{");
        sb.append("appId='").append(appId).append('\'');
        sb.append(", debug=").append(debug);
        sb.append(", adVideoEventCallback=").append(adVideoEventCallback);
        sb.append(", initDpSDK=").append(initDpSDK);
        sb.append(", initMicroGame=").append(initMicroGame);
        sb.append(", mockSessionId='").append(mockSessionId).append('\'');
        sb.append(", mRedConfig=").append(mRedConfig);
        sb.append('}');
        return sb.toString();
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private AbsExcitingAdEventCallback adVideoEventCallback;
        /**
         * Both init flags default to true, so a builder that never calls initDpSDK or
         * initMicroGame asks for both SDKs to start.
         */
        private boolean initDpSDK = true;
        private boolean initMicroGame = true;
        private String mockSessionId;
        private RedConfig redConfig;
        private GameConfig gameConfig;
        private VideoConfig videoConfig;

        public Builder gameConfig(GameConfig gameConfig) {
            this.gameConfig = gameConfig;
            return this;
        }

        public Builder videoConfig(VideoConfig videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        /**
         * Required whenever luckycat is included, because PangrowthManager.initLuckycat reads
         * fields from it without a null check.
         */
        public Builder redConfig(RedConfig redConfig) {
            this.redConfig = redConfig;
            return this;
        }

        /**
         * Still honored: build copies the value and PangrowthManager stores it in SdkConfigStore.
         */
        @Deprecated
        public Builder mockSessionId(String mockSessionId) {
            this.mockSessionId = mockSessionId;
            return this;
        }

        public Builder initDpSDK(boolean init) {
            initDpSDK = init;
            return this;
        }

        public Builder initMicroGame(boolean init) {
            initMicroGame = init;
            return this;
        }

        public Builder adVideoEventCallback(AbsExcitingAdEventCallback adVideoEventCallback) {
            this.adVideoEventCallback = adVideoEventCallback;
            return this;
        }

        /**
         * PangrowthManager.init parses this with Integer.valueOf, so it must be a decimal integer
         * string such as "123456". A null value or text like "abc" makes init throw
         * NumberFormatException.
         */
        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several configs. Sub-config
         * and callback references are shared, not copied.
         */
        public PangrowthConfig build() {
            PangrowthConfig config = new PangrowthConfig();
            config.debug = debug;
            config.appId = appId;
            config.adVideoEventCallback = adVideoEventCallback;
            config.initDpSDK = initDpSDK;
            config.initMicroGame = initMicroGame;
            config.mockSessionId = mockSessionId;
            config.mRedConfig = redConfig;
            config.gameConfig = gameConfig;
            config.videoConfig = videoConfig;
            return config;
        }

    }
}
