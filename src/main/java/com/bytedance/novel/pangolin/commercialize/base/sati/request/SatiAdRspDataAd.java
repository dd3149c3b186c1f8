/*
 * Gson model of one ad entry, holding the adm text and its ad_pos.
 */
package com.bytedance.novel.pangolin.commercialize.base.sati.request;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class SatiAdRspDataAd {
    @SerializedName("adm")
    private String adm;
    @SerializedName("ad_pos")
    private int ad_pos;

    /**
     * Gson keeps these values when keys are missing, leaving adm empty and ad_pos at -1.
     */
    public SatiAdRspDataAd(){
        this.adm = "";
        this.ad_pos = -1;
    }

    public final String getAdm() {
        return this.adm;
    }

    public final void setAdm(String adm) {
        cdp.c(adm,"<set-?>");
        this.adm = adm;
    }

    public final int getAd_pos() {
        return this.ad_pos;
    }

    public final void setAd_pos(int ad_pos) {
        this.ad_pos = ad_pos;
    }
}
