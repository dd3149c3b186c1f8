package com.bytedance.pangolin.game;

import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;

/**
 * Stand-in for the mini-game SDK's config (the games are not rebuilt): keeps the app id, debug
 * flag and login service; the display settings are taken and not used.
 */
public class PangrowthGameConfig {

    public String appId;
    public boolean debug;
    public AbsLoginService loginService;

    public static class Builder {
        private final PangrowthGameConfig config = new PangrowthGameConfig();

        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder AdVideoEventCallback(AbsExcitingAdEventCallback callback) { return this; }
        public Builder absLoginService(AbsLoginService service) { config.loginService = service; return this; }
        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder excitingVideoId(String id) { return this; }
        public Builder hideFeedbackMenu(boolean hide) { return this; }
        public Builder absGameProvider(AbstractGameProvider provider) { return this; }
        public Builder hideShareMenu(boolean hide) { return this; }
        public Builder expressViewAcceptedHeight(float height) { return this; }
        public Builder expressViewAcceptedWidth(float width) { return this; }
        public Builder imageAcceptedHeight(int height) { return this; }
        public Builder imageAcceptedWith(int width) { return this; }
        public Builder siteId(String siteId) { return this; }
        public Builder channel(String channel) { return this; }
        public Builder hostAppName(String name) { return this; }
        public Builder versionCode(int code) { return this; }
        public Builder versionName(String name) { return this; }
        public Builder fileProviderAuthority(String authority) { return this; }

        public PangrowthGameConfig build() {
            return config;
        }
    }
}
