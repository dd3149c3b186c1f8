/*
 * Gson model of the response data: an extra block with the need-ad flag and the strategy index,
 * plus a list of ads.
 */
package com.bytedance.novel.pangolin.commercialize.base.sati.request;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;

import java.util.List;

@bzu
public final class SatiAdRspData {
    @SerializedName("extra")
    private SatiAdRspDataExtra extra;
    @SerializedName("ad")
    private List<SatiAdRspDataAd> ad;

    /**
     * extra starts as a default instance so it is non-null when the JSON omits it, while ad stays
     * null in that case.
     */
    public SatiAdRspData(){
        this.extra = new SatiAdRspDataExtra();
    }

    public final List<SatiAdRspDataAd> getAd() {
        return this.ad;
    }

    public final void setAd(List<SatiAdRspDataAd> ad) {
        this.ad = ad;
    }

    public final SatiAdRspDataExtra getExtra() {
        return this.extra;
    }

    public final void setExtra(SatiAdRspDataExtra extra) {
        this.extra = extra;
    }

}
