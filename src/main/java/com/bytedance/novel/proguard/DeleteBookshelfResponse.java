/*
 * Holds the JSON reply to a delete request; Gson maps the fields through their SerializedName
 * keys. Code -1 and empty strings remain until parsing or the callback overwrites them.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;
import app.dialog.Intrinsics;

@Keep
public final class DeleteBookshelfResponse {
    @SerializedName("message")
    private String message = "";
    @SerializedName("code")
    private int code = -1;
    @SerializedName("log_id")
    private String logId = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.message = str;
    }
}
