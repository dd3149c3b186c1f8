/*
 * Holds a payment response code and log id, both strings. The mask constructor replaces code with
 * "" when the 1 bit of defaultMask is set and passes logId through unchanged. The main constructor
 * passes both to cdp.c before storing them.
 */
package com.bytedance.novel.data;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdm;
import app.dialog.cdp;

@bzu
public final class PayResponseData {
    @SerializedName("code")
    private String code;

    /**
     * The key here is logId in camel case, unlike log_id in ChapterPurchaseInfo.
     */
    @SerializedName("logId")
    private String logId;

    public PayResponseData(String code, String logId, int defaultMask, cdm marker) {
        this((defaultMask & 1) != 0 ? "" : code, logId);
    }

    public PayResponseData(String code, String logId) {
        cdp.c(code, "code");
        cdp.c(logId, "logId");
        this.code = code;
        this.logId = logId;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        cdp.c(code, "<set-?>");
        this.code = code;
    }

    public final String getLogId() {
        return logId;
    }

    public final void setLogId(String logId) {
        cdp.c(logId, "<set-?>");
        this.logId = logId;
    }
}
