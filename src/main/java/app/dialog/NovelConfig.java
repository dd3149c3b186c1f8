/*
 * Holds app identity values, ad code ids and display settings, created through the nested Builder
 * and read through getters. The private constructor leaves Builder.build() as the only way to make
 * one, and build copies every Builder field into a new instance. After building, the six ad code
 * ids, the site id, the app name and the extra parameter can still be changed through setters,
 * while the version values, app id, channel, both flags, novel version, font size level and init
 * listener stay as built. Two getters return constants instead of fields.
 */
package app.dialog;

import com.bytedance.novel.pangolin.data.INovelInitListener;

public class NovelConfig {
    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionName() {
        // Returns the same appVersion field as getAppVersion; no separate version name is kept.
        return appVersion;
    }

    /**
     * The asset with the site config; the Builder sets none.
     */
    public String getJsonFileName() {
        return "";
    }

    /**
     * The reader's font size name; the Builder sets none, so it is the normal size "n".
     */
    public String getNormalFontSize() {
        return "n";
    }

    public String getAppId() {
        return appId;
    }

    public int getVersionCode() {
        // 0 when the Builder was never given a version code.
        return versionCode;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getPreAdCodeId() {
        // Null unless withPreAdCodeId or setPreAdCodeId supplied one; the same holds for the end
        // and banner ids, the site id, the app name and the channel.
        return preAdCodeId;
    }

    public String getMidAdCodeId() {
        return midAdCodeId;
    }

    public String getEndAdCodeId() {
        return endAdCodeId;
    }

    public String getExcitingAdCodeId() {
        return excitingAdCodeId;
    }

    public String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public String getBannerAdCodeId() {
        return bannerAdCodeId;
    }

    public String getNovelVersion() {
        return novelVersion;
    }

    public INovelInitListener getInitListener() {
        // The Builder never assigns this field and there is no setter, so a built config always
        // returns null here.
        return initListener;
    }

    public int getFontSizeLevel() {
        // -1 unless withFontSizeLevel was called on the Builder.
        return fontSizeLevel;
    }

    /**
     * The setters below change the built config in place; the Builder that made it is not
     * affected.
     */
    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInterstitialCodeId(String interstitialCodeId) {
        this.interstitialCodeId = interstitialCodeId;
    }

    public void setEndAdCodeId(String endAdCodeId) {
        this.endAdCodeId = endAdCodeId;
    }

    public void setExcitingAdCodeId(String excitingAdCodeId) {
        this.excitingAdCodeId = excitingAdCodeId;
    }

    public void setPreAdCodeId(String preAdCodeId) {
        this.preAdCodeId = preAdCodeId;
    }

    public void setBannerAdCodeId(String bannerAdCodeId) {
        this.bannerAdCodeId = bannerAdCodeId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setMidAdCodeId(String midAdCodeId) {
        this.midAdCodeId = midAdCodeId;
    }

    private String appVersion;

    private int versionCode;

    private String appId;

    private String appName;

    private String channel;

    private boolean sandbox;

    private boolean logEnabled;

    private String siteId;

    private String preAdCodeId;

    private String endAdCodeId;

    private String excitingAdCodeId;

    private String bannerAdCodeId;

    private String novelVersion;

    private int fontSizeLevel;

    private String midAdCodeId;

    private String extraParam;

    private String interstitialCodeId;

    private INovelInitListener initListener;

    private NovelConfig() {
    }

    public static class Builder {
        private String appName;

        private String channel;

        /**
         * Defaults that stay when the matching with method is not called: both flags false,
         * novelVersion "n" and fontSizeLevel -1.
         */
        private boolean sandbox = false;

        private boolean logEnabled = false;

        private String appVersion;

        private String novelVersion = "n";

        private int versionCode;

        private String appId;

        /**
         * extraParam and the mid, exciting and interstitial ids have no with method, so every
         * built config starts with "" for them until a setter changes it.
         */
        private String extraParam = "";

        private String siteId;

        private String midAdCodeId = "";

        private String preAdCodeId;

        private String endAdCodeId;

        private String excitingAdCodeId = "";

        private String interstitialCodeId = "";

        private String bannerAdCodeId;

        private int fontSizeLevel = -1;

        private INovelInitListener initListener = null;

        public Builder() {

        }

        /**
         * Each with method overwrites its field and returns this Builder for chaining, so a later
         * call for the same field wins.
         */
        public Builder withAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder withSandbox(boolean sandbox) {
            this.sandbox = sandbox;
            return this;
        }

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder withPreAdCodeId(String preAdCodeId) {
            this.preAdCodeId = preAdCodeId;
            return this;
        }

        public Builder withEndAdCodeId(String endAdCodeId) {
            this.endAdCodeId = endAdCodeId;
            return this;
        }

        public Builder withBannerAdCodeId(String bannerAdCodeId) {
            this.bannerAdCodeId = bannerAdCodeId;
            return this;
        }

        public Builder withNovelVersion(String novelVersion) {
            this.novelVersion = novelVersion;
            return this;
        }

        public Builder withFontSizeLevel(int fontSizeLevel) {
            this.fontSizeLevel = fontSizeLevel;
            return this;
        }

        /**
         * Each call makes a fresh NovelConfig from the current Builder values, so one Builder can
         * build several configs and later with calls leave earlier ones untouched. For example,
         * new Builder().withAppId("1").build() gives appId "1", channel null, novelVersion "n" and
         * fontSizeLevel -1.
         */
        public NovelConfig build() {
            NovelConfig novelConfig = new NovelConfig();
            novelConfig.appName = appName;
            novelConfig.appVersion = appVersion;
            novelConfig.versionCode = versionCode;
            novelConfig.appId = appId;
            novelConfig.channel = channel;
            novelConfig.sandbox = sandbox;
            novelConfig.logEnabled = logEnabled;
            novelConfig.extraParam = extraParam;
            novelConfig.siteId = siteId;
            novelConfig.preAdCodeId = preAdCodeId;
            novelConfig.midAdCodeId = midAdCodeId;
            novelConfig.endAdCodeId = endAdCodeId;
            novelConfig.excitingAdCodeId = excitingAdCodeId;
            novelConfig.interstitialCodeId = interstitialCodeId;
            novelConfig.bannerAdCodeId = bannerAdCodeId;
            novelConfig.novelVersion = novelVersion;
            novelConfig.fontSizeLevel = fontSizeLevel;
            novelConfig.initListener = initListener;
            return novelConfig;
        }

    }

}
