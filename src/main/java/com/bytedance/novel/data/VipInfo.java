/*
 * Holds VIP state read from is_vip, defaulting to INALID, plus a lastUpdateTime that is set
 * locally.
 */
package com.bytedance.novel.data;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;

@bzu
public final class VipInfo extends NovelBaseData {
    /**
     * NovelDataKt.isExpire subtracts this value from SystemClock.elapsedRealtime(), so it must
     * come from that clock, not wall time. Left at 0, the info counts as expired once the device
     * has been up for more than ten minutes.
     */
    private long lastUpdateTime;

    @SerializedName("is_vip")
    private int isVip = NovelNetConstant.INALID;

    /**
     * Returns the int code, not a boolean.
     */
    public final int isVip() {
        return isVip;
    }

    public final void setVip(int isVip) {
        this.isVip = isVip;
    }

    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

}
