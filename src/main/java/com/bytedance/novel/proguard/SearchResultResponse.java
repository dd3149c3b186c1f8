/*
 * Gson envelope for a book search reply, holding the code, log id, message and SearchResultData
 * payload. The code starts at -1 and the data at an empty holder. setCode and setMessage let
 * SearchResultCallback build its local -2 and -3 error replies in this same shape.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class SearchResultResponse {

    @SerializedName("code")
    private int code = -1;
    @SerializedName("log_id")
    private String logId = "";
    @SerializedName("message")
    private String message = "";
    @SerializedName("data")
    private SearchResultData data = new SearchResultData();

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int i) {
        this.code = i;
    }

    public final void setMessage(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.message = str;
    }

    public final SearchResultData getData() {
        return this.data;
    }
}
