/*
 * Response of a chapter purchase. "fee" maps to a float fee, and "tt_trade_no" maps to
 * tradeNumber, which is empty by default. It has the same shape as RspAutoPay, so the two can be
 * handled alike.
 */
package com.bytedance.novel.data;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
//购买章节 响应结果
public final class RspChapterPay extends NovelBaseData {
    @SerializedName("fee")
    private float fee;

    @SerializedName("tt_trade_no")
    private String tradeNumber = "";

    public final String getTradeNumber() {
        return tradeNumber;
    }

    public final void setTradeNumber(String tradeNumber) {
        cdp.c(tradeNumber, "<set-?>");
        this.tradeNumber = tradeNumber;
    }

    public final float getFee() {
        return fee;
    }

    public final void setFee(float fee) {
        this.fee = fee;
    }
}
