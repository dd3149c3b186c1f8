/*
 * Holds the settings passed to the game SDK: host app identity, ad and display sizes, menu
 * visibility, and the game and login providers. Instances come only from the nested Builder, since
 * the constructor is private and there are no setters. build copies every builder field into a new
 * object, so a config's fields do not change after it is built. Fields the caller never sets stay
 * null, or 0 for versionCode, while the menu flags and size limits take the Builder's defaults.
 */
package com.bytedance.pangrowthsdk.config;

import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;

/**
 * game config.
 */

public class GameConfig {
    /**
     * for sdk.
     */
    private String channel;
    /**
     * for sdk.
     */
    private String versionName;
    private int versionCode;
    /**
     * for sdk.
     */
    private String fileProviderAuthority;
    /**
     * for game sdk excitingVideo.
     */
    private String excitingVideoId;
    /**
     * for game, hide game share menu, default: true.
     */
    private boolean hideShareMenu = true;
    /**
     * for game, hide game feedback menu, default: true.
     */
    private boolean hideFeedbackMenu = true;
    /**
     * for game, express view accepted width, default: 500.
     */
    private float expressViewAcceptedWidth = 500;
    /**
     * for game, express view accepted height, default: 500.
     */
    private float expressViewAcceptedHeight = 500;
    /**
     * for game, image accepted width, default: 1080.
     */
    private int imageAcceptedWith = 1080;
    /**
     * for game, image accepted height, default: 1920.
     */
    private int imageAcceptedHeight = 1920;

    private String hostAppName;
    private String siteId;
    /**
     * Kept by reference, so the provider object is shared with the Builder and with any other
     * config built from it.
     */
    private AbstractGameProvider gameProvider;
    /**
     * Read through getGameLoginService and set through Builder.gameLoginService, whose names
     * differ from this field's.
     */
    private IAccountService loginService;


    /**
     * Private so that the Builder is the only way to create a config.
     */
    private GameConfig() {

    }

    public String getHostAppName() {
        return hostAppName;
    }

    public String getChannel() {
        return channel;
    }

    public String getExcitingVideoId() {
        return excitingVideoId;
    }

    public boolean isHideShareMenu() {
        return hideShareMenu;
    }

    public boolean isHideFeedbackMenu() {
        return hideFeedbackMenu;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSiteId() {
        return siteId;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getImageAcceptedWith() {
        return imageAcceptedWith;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public AbstractGameProvider getGameProvider() {
        return gameProvider;
    }

    public IAccountService getGameLoginService() {
        return loginService;
    }



    /**
     * Mutable collector for GameConfig values. Each setter stores its argument and returns this so
     * calls can be chained. None of them validates input, so null or negative values pass straight
     * through to build.
     */
    public static class Builder{
        private String channel;
        private String versionName;
        private int versionCode;
        private String fileProviderAuthority;
        private String excitingVideoId;
        /**
         * These Builder defaults are what a built config gets for unset options, because build
         * overwrites the GameConfig field initializers with the Builder's values. Changing only
         * the GameConfig initializers has no effect.
         */
        private boolean hideShareMenu = true;
        private boolean hideFeedbackMenu = true;
        /**
         * For example, calling only expressViewAcceptedWidth(300) gives a config with width 300
         * and height still 500.
         */
        private float expressViewAcceptedWidth = 500;
        private float expressViewAcceptedHeight = 500;
        private int imageAcceptedWith = 1080;
        private int imageAcceptedHeight = 1920;
        private String siteId;
        private String hostAppName;
        private AbstractGameProvider gameProvider;
        private IAccountService loginService;


        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder siteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder abstractGameProvider(AbstractGameProvider gameProvider) {
            this.gameProvider = gameProvider;
            return this;
        }

        public Builder imageAcceptedWith(int imageAcceptedWith) {
            this.imageAcceptedWith = imageAcceptedWith;
            return this;
        }

        public Builder imageAcceptedHeight(int imageAcceptedHeight) {
            this.imageAcceptedHeight = imageAcceptedHeight;
            return this;
        }

        public Builder expressViewAcceptedWidth(float expressViewAcceptedWidth) {
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            return this;
        }

        public Builder expressViewAcceptedHeight(float expressViewAcceptedHeight) {
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }
        public Builder fileProviderAuthority(String fileProviderAuthority) {
            this.fileProviderAuthority = fileProviderAuthority;
            return this;
        }

        public Builder excitingVideoId(String excitingVideoId) {
            this.excitingVideoId = excitingVideoId;
            return this;
        }

        /**
         * The parameter name differs from the field, but the value is stored in hostAppName and
         * read back by getHostAppName.
         */
        public Builder hostAppName(String sdkHostAppName) {
            this.hostAppName = sdkHostAppName;
            return this;
        }


        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }
        public Builder hideShareMenu(boolean hideShareMenu) {
            this.hideShareMenu = hideShareMenu;
            return this;
        }
        public Builder hideFeedbackMenu(boolean hideFeedbackMenu) {
            this.hideFeedbackMenu = hideFeedbackMenu;
            return this;
        }

        /**
         * Sets the value returned by GameConfig.getGameLoginService.
         */
        public Builder gameLoginService(IAccountService loginService) {
            this.loginService = loginService;
            return this;
        }

        /**
         * Can be called more than once. Each call creates a new GameConfig from the Builder's
         * current values, so setters called afterwards do not alter configs already built. Object
         * references such as the providers are still shared between those configs.
         */
        public GameConfig build() {
            GameConfig gameConfig = new GameConfig();
            gameConfig.channel = channel;
            gameConfig.excitingVideoId = excitingVideoId;
            gameConfig.gameProvider = gameProvider;
            gameConfig.expressViewAcceptedHeight = expressViewAcceptedHeight;
            gameConfig.expressViewAcceptedWidth = expressViewAcceptedWidth;
            gameConfig.imageAcceptedHeight = imageAcceptedHeight;
            gameConfig.imageAcceptedWith = imageAcceptedWith;
            gameConfig.fileProviderAuthority = fileProviderAuthority;
            gameConfig.hideFeedbackMenu = hideFeedbackMenu;
            gameConfig.hideShareMenu = hideShareMenu;
            gameConfig.siteId = siteId;
            gameConfig.hostAppName = hostAppName;
            gameConfig.versionCode = versionCode;
            gameConfig.versionName = versionName;
            gameConfig.loginService = loginService;

            return gameConfig;
        }
    }
}
