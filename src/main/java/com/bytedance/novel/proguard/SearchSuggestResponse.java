/*
 * Gson model of the suggest answer. A new instance has code -1 and empty log id, message and data.
 * SearchSuggestCallback sets code -2 or -3 on such instances for failures, while server answers
 * carry the parsed code.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

import app.dialog.cdp;

@Keep
public final class SearchSuggestResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("log_id")
    private String logId;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private SearchSuggestData data;

    public SearchSuggestResponse() {
        code = -1;
        logId = "";
        message = "";
        data = new SearchSuggestData();
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int i) {
        code = i;
    }

    public final void setMessage(String str) {
        cdp.c(str, "<set-?>");
        message = str;
    }

    public final SearchSuggestData getData() {
        return data;
    }
}
