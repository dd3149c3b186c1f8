/*
 * Holds the data part of an A/B reply: the version and parameter strings that Gson maps from
 * ab_version and ab_parameter. Both stay empty when the reply lacks them.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

@Keep
public final class AbTestData {

    @SerializedName(value = "ab_version")
    private String abVersion = "";
    @SerializedName(value = "ab_parameter")
    private String abParameter = "";

    public final String getAbVersion() {
        return abVersion;
    }

    public final String getAbParameter() {
        return abParameter;
    }
}
