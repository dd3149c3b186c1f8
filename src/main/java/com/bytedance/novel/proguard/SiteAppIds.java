/*
 * Gson model pairing a "site_id" with an "app_id"; both default to the empty string when their
 * keys are absent from the JSON.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

@Keep
public final class SiteAppIds {

    @SerializedName("site_id")
    private String siteId = "";
    @SerializedName("app_id")
    private String appId = "";

    public final String getSiteID() {
        return this.siteId;
    }

    public final String getAppID() {
        return this.appId;
    }
}
