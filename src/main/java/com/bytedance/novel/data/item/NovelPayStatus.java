/*
 * Holds a book's pay state as Gson maps it from the auto_pay_status, msg and status keys, with
 * plain accessors.
 */
package com.bytedance.novel.data.item;

import com.bytedance.novel.data.NovelBaseData;
import com.google.gson.annotations.SerializedName;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class NovelPayStatus extends NovelBaseData {

    /**
     * Both int fields default to Integer.MAX_VALUE, so a missing key stays distinguishable from a
     * sent 0, and msg defaults to the literal "default".
     */
    @SerializedName("auto_pay_status")
    private int autoPayStatus = Integer.MAX_VALUE;

    @SerializedName("msg")
    private String msg = "default";

    @SerializedName("status")
    private int status = Integer.MAX_VALUE;

    public final int getAutoPayStatus() {
        return this.autoPayStatus;
    }

    public final void setAutoPayStatus(int autoPayStatus) {
        this.autoPayStatus = autoPayStatus;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "<set-?>");
        this.msg = msg;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
