/*
 * Gson envelope for an add-book reply holding a code, log id, message and the AddBookInfoList
 * payload. The code starts at -1 and the data at an empty holder, so a reply missing those keys
 * never leaves them null.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

@Keep
public final class AddBookResponse {

    @SerializedName("code")
    private int code = -1;
    @SerializedName("log_id")
    private String logId = "";
    @SerializedName("message")
    private String message = "";
    @SerializedName("data")
    private AddBookInfoList data = new AddBookInfoList();

    public final int getCode() {
        return this.code;
    }

    public final AddBookInfoList getData() {
        return this.data;
    }
}
