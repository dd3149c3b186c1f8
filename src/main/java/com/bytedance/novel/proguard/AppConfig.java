/*
 * Gson-mapped app configuration with "init" and "novel" sections. Each field starts as a default
 * instance, so a key missing from the JSON leaves that default in place.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

@Keep
public final class AppConfig {
    @SerializedName(value = "init")
    private SiteAppIds initConfig = new SiteAppIds();
    @SerializedName(value = "novel")
    private NovelConfig novelConfig = new NovelConfig();

    public final SiteAppIds getInitConfig() {
        return this.initConfig;
    }

    public final NovelConfig getNovelConfig() {
        return this.novelConfig;
    }
}
