/*
 * Gson model of an A/B reply with a code, a log id, a message and data. AbTestCallback also builds
 * one directly to report failures that happen before any reply is parsed.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;
import shaded.NullChecks;

@Keep
public final class AbTestResponse {

    @SerializedName(value = "code")
    private int code = -1;

    @SerializedName(value = "log_id")
    private String logId = "";

    @SerializedName(value = "message")
    private String message = "";

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        NullChecks.checkParameterNotNull(message, "<set-?>");
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    @SerializedName(value = "data")
    private AbTestData data = new AbTestData();

    public final AbTestData getData() {
        return data;
    }
}
