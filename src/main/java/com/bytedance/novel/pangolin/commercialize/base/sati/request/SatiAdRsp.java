/*
 * Gson model of an ad response envelope with a code, a message and an optional data payload.
 */
package com.bytedance.novel.pangolin.commercialize.base.sati.request;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class SatiAdRsp {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private SatiAdRspData data;

    /**
     * Gson calls this no-argument constructor, so a missing code stays -1 and a missing message
     * stays an empty string; data stays null when absent.
     */
    public SatiAdRsp(){
        this.code = -1;
        this.message = "";
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        cdp.c(message,"<set-?>");
        this.message = message;
    }

    public final SatiAdRspData getData() {
        return this.data;
    }

    public final void setData(SatiAdRspData data) {
        this.data = data;
    }
}
