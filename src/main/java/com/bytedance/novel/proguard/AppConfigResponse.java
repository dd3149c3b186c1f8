/*
 * Gson envelope for the app-config reply, holding the payload data, code, message and log id. The
 * code starts at -1. The setters let AppConfigCallback build its local -2 and -3 error replies in
 * the same shape as server replies.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class AppConfigResponse {

    @SerializedName("data")
    private AppConfig data = new AppConfig();
    @SerializedName("code")
    private int code = -1;
    @SerializedName("message")
    private String message = "";
    @SerializedName("log_id")
    private String logId = "";

    public final AppConfig getData() {
        return this.data;
    }

    public final void setCode(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * The parameter check rejects a null message.
     */
    public final void setMessage(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.message = str;
    }

    public final String getMessage() {
        return this.message;
    }
}
