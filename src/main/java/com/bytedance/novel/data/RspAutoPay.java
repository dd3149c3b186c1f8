/*
 * Response of an automatic purchase. "fee" maps to a float fee, and "tt_trade_no" maps to
 * tradeNumber, which is empty when the key is absent. It has the same fields and keys as
 * RspChapterPay.
 */
package com.bytedance.novel.data;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdp;

/**
 * 自动购买 响应结果
 *
 */
@bzu
public final class RspAutoPay extends NovelBaseData {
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
