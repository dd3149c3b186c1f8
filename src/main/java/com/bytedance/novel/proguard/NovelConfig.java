/*
 * Holds an app's identity fields, ad code ids and reader UI settings, and builds a JSON info
 * object from the identity part plus device data. The main constructor stores every argument, and
 * the no-argument and mask constructors both delegate to it. The site id, host aid and ad ids can
 * be replaced later through setters; the other fields are final. getInfo looks up the device
 * provider from the NovelDocker singleton on each call, so that provider must be set by then.
 */
package com.bytedance.novel.proguard;

import android.os.Build;

import app.dialog.NovelDocker;

import app.dialog.bzu;
import app.dialog.cdm;
import app.dialog.cdp;

import org.json.JSONException;
import org.json.JSONObject;

@bzu
public class NovelConfig {
    //base config
    private final String appName;
    private final String channel;
    private final String appVersionName;
    /**
     * Numeric build version, sent as versionCode by getInfo.
     */
    private final int appVersionCode;
    /**
     * Not final, because setHostAid can replace it; getInfo sends it under the key aid.
     */
    private String hostAid;
    /**
     * Sent as install_id; the mask constructor can force it to "0".
     */
    private final String installId;

    // dependency config
    private final boolean initInnerApplog;
    private final boolean initInnerOpenAdSdk;
    private String siteId;
    /**
     * Like siteId, these ad code ids are mutable through their setters, unlike the final UI fields
     * below.
     */
    private String preAdCodeId;
    private String midAdCodeId;
    private String endAdCodeId;
    private String excitingAdCodeId;
    private String interstitialCodeId;
    private String bannerAdCodeId;
    //ui config
    private final String novelVersion;
    private final String jsonFileName;
    private final String normalFontSize;
    private final int readerFontSize;
    /**
     * Each String argument is passed to cdp.c together with its own name before any field is
     * assigned; the two ints and the two booleans are stored as given.
     */
    public NovelConfig(String appName, String channel, String appVersionName,
                       int appVersionCode, String hostAid, String installId, boolean initInnerApplog,
                       boolean initInnerOpenAdSdk, String siteId, String preAdCodeId,
                       String midAdCodeId, String endAdCodeId, String excitingAdCodeId,
                       String interstitialCodeId, String bannerAdCodeId, String novelVersion,
                       String jsonFileName, String normalFontSize, int readerFontSize) {
        cdp.c(appName, "appName");
        cdp.c(channel, "channel");
        cdp.c(appVersionName, "appVersionName");
        cdp.c(hostAid, "hostAid");
        cdp.c(installId, "installId");
        cdp.c(siteId, "siteId");
        cdp.c(preAdCodeId, "preAdCodeId");
        cdp.c(midAdCodeId, "midAdCodeId");
        cdp.c(endAdCodeId, "endAdCodeId");
        cdp.c(excitingAdCodeId, "excitingAdCodeId");
        cdp.c(interstitialCodeId, "interstitialCodeId");
        cdp.c(bannerAdCodeId, "bannerAdCodeId");
        cdp.c(novelVersion, "novelVersion");
        cdp.c(jsonFileName, "jsonFileName");
        cdp.c(normalFontSize, "normalFontSize");

        this.appName = appName;
        this.channel = channel;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.hostAid = hostAid;
        this.installId = installId;
        this.initInnerApplog = initInnerApplog;
        this.initInnerOpenAdSdk = initInnerOpenAdSdk;
        this.siteId = siteId;
        this.preAdCodeId = preAdCodeId;
        this.midAdCodeId = midAdCodeId;
        this.endAdCodeId = endAdCodeId;
        this.excitingAdCodeId = excitingAdCodeId;
        this.interstitialCodeId = interstitialCodeId;
        this.bannerAdCodeId = bannerAdCodeId;
        this.novelVersion = novelVersion;
        this.jsonFileName = jsonFileName;
        this.normalFontSize = normalFontSize;
        this.readerFontSize = readerFontSize;
    }

    /**
     * An empty config, as Gson fills it from the server's answer.
     */
    public NovelConfig() {
        // All 15 string fields become empty, appVersionCode and readerFontSize become 0, and both
        // init flags become false.
        this("", "", "", 0, "", "", false, false, "", "", "", "", "", "", "", "", "", "", 0);
    }

    // Default-argument constructor: installId falls back to "0" when its mask bit is set
    public NovelConfig(String appName, String channel, String appVersionName,
                       int appVersionCode, String hostAid, String installId, boolean initInnerApplog,
                       boolean initInnerOpenAdSdk, String siteId, String preAdCodeId,
                       String midAdCodeId, String endAdCodeId, String excitingAdCodeId,
                       String interstitialCodeId, String bannerAdCodeId, String novelVersion,
                       String jsonFileName, String normalFontSize, int readerFontSize,
                       int defaultsMask, cdm marker) {
        // Only bit 0x20 of defaultsMask is tested: a mask of 0x20 or 0x21 stores "0" as installId,
        // while 0x01 keeps the given value.
        this(appName, channel, appVersionName, appVersionCode, hostAid,
                (defaultsMask & 0x20) != 0 ? "0" : installId, initInnerApplog, initInnerOpenAdSdk, siteId,
                preAdCodeId, midAdCodeId, endAdCodeId, excitingAdCodeId, interstitialCodeId, bannerAdCodeId,
                novelVersion, jsonFileName, normalFontSize, readerFontSize);
    }

    public final String getAppName() {
        return appName;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getAppVersionName() {
        return appVersionName;
    }

    public final int getAppVersionCode() {
        return appVersionCode;
    }

    public final String getHostAid(){
        return hostAid;
    }

    /**
     * Later getInfo calls send the replaced value as aid.
     */
    public final void setHostAid(String aid){
        hostAid = aid;
    }

    public final String getInstallId() {
        return installId;
    }

    public final boolean getInitInnerApplog() {
        return initInnerApplog;
    }

    public final boolean getInitInnerOpenAdSdk() {
        return initInnerOpenAdSdk;
    }

    public final String getSiteId() {
        return siteId;
    }

    /**
     * This setter and the ad id setters below each overwrite one field, and only later reads see
     * the change.
     */
    public final void setSiteId(String s) {
        siteId = s;
    }

    public final String getPreAdCodeId() {
        return preAdCodeId;
    }

    public final void setPreAdCodeId(String s) {
        preAdCodeId = s;
    }

    public final String getMidAdCodeId() {
        return midAdCodeId;
    }

    public final void setMidAdCodeId(String s) {
        midAdCodeId = s;
    }

    public final String getEndAdCodeId() {
        return endAdCodeId;
    }

    public final void setEndAdCodeId(String s) {
        endAdCodeId = s;
    }

    public final String getExcitingAdCodeId() {
        return excitingAdCodeId;
    }

    public final void setExcitingAdCodeId(String s) {
        excitingAdCodeId = s;
    }

    public final String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public final void setInterstitialCodeId(String s) {
        interstitialCodeId = s;
    }

    public final String getBannerAdCodeId() {
        return bannerAdCodeId;
    }

    public final void setBannerAdCodeId(String s) {
        bannerAdCodeId = s;
    }

    public final String getNovelVersion() {
        return novelVersion;
    }

    public final String getJsonFileName() {
        return jsonFileName;
    }

    public final String getNormalFontSize() {
        return normalFontSize;
    }

    public final int getReaderFontSize() {
        return readerFontSize;
    }

    /**
     * Builds a new object on each call with the keys appName, aid, channel, appVersion,
     * versionCode, os_version, device_model, install_id, open_udid, uuid, device_id, novel_version
     * and novel_host, and adds user_id only for a logged-in user.
     */
    public JSONObject getInfo() throws JSONException {
        JSONObject newParams = new JSONObject();
        // uuid comes from this provider and equals the device id unless the provider overrides
        // getUuid.
        DeviceInfoProvider device = NovelDocker.getInstance().getDeviceInfoProvider();
        // userId is read even when no user is logged in, but it is added below only when
        // isUserLogin returns true.
        String userId = device.getUserId();
        String deviceId = device.getDeviceId();
        newParams.put("appName", appName);
        newParams.put("aid", hostAid);
        newParams.put("channel", channel);
        newParams.put("appVersion", appVersionName);
        newParams.put("versionCode", appVersionCode);
        // The OS release and the device model come from android.os.Build, not from the provider.
        newParams.put("os_version", android.os.Build.VERSION.RELEASE);
        newParams.put("device_model", android.os.Build.MODEL);
        newParams.put("install_id", installId);
        newParams.put("open_udid", device.getOpenUdid());
        newParams.put("uuid", device.getUuid());
        newParams.put("device_id", deviceId);
        newParams.put("novel_version", novelVersion);
        // novel_host is always the fixed string "pangolin", whatever the config holds.
        newParams.put("novel_host", "pangolin");
        if (device.isUserLogin()) {
            newParams.put("user_id", userId);
        }
        return newParams;
    }
}
