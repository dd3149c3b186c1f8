/*
 * Gson model of the extra block that says whether an ad is needed and which strategy index
 * applies.
 */
package com.bytedance.novel.pangolin.commercialize.base.sati.request;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;

@bzu
public final class SatiAdRspDataExtra {
    @SerializedName("need_ad")
    private boolean need_ad;
    @SerializedName("xs_strategy_index")
    private int xs_strategy_index;

    /**
     * A missing need_ad reads as false and a missing xs_strategy_index as -1, the same start value
     * SatiRspInfo uses.
     */
    public SatiAdRspDataExtra(){
        this.xs_strategy_index = -1;
    }


    public final boolean getNeed_ad() {
        return this.need_ad;
    }

    public final void setNeed_ad(boolean need_ad) {
        this.need_ad = need_ad;
    }

    public final int getXs_strategy_index() {
        return this.xs_strategy_index;
    }

    public final void setXs_strategy_index(int xs_strategy_index) {
        this.xs_strategy_index = xs_strategy_index;
    }

}
