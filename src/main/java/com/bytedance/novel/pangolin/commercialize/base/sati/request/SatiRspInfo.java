/*
 * Result object holding a code and message fixed at construction, plus a list of SatiAd entries, a
 * need-ad flag and a strategy index that can be set later.
 */
package com.bytedance.novel.pangolin.commercialize.base.sati.request;

import com.bytedance.novel.proguard.SatiAd;

import app.dialog.bzu;
import app.dialog.cdp;

import java.util.ArrayList;

@bzu
public final class SatiRspInfo {
    private final int code;
    private final String msg;

    /**
     * The reference is final and starts empty, but getAdList returns the list itself, so callers
     * fill it by adding to what it returns.
     */
    private final ArrayList<SatiAd> adList;

    private boolean needAd;

    /**
     * Stays -1 until setXsStrategyIndex is called.
     */
    private int xsStrategyIndex;


    public SatiRspInfo(int code, String msg) {
        cdp.c(msg,"msg");
        this.code = code;
        this.msg = msg;
        this.adList = new ArrayList<>();
        this.xsStrategyIndex = -1;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final ArrayList<SatiAd> getAdList() {
        return this.adList;
    }

    public final boolean getNeedAd() {
        return this.needAd;
    }

    public final void setNeedAd(boolean needAd) {
        this.needAd = needAd;
    }

    public final int getXsStrategyIndex() {
        return this.xsStrategyIndex;
    }

    public final void setXsStrategyIndex(int xsStrategyIndex) {
        this.xsStrategyIndex = xsStrategyIndex;
    }

    /**
     * Leaves out code and msg, so two results that differ only in those fields print the same.
     */
    @Override
    public String toString() {
        return "SatiRspInfo(adList=" + this.adList + ", needAd=" + this.needAd + ", xsStrategyIndex=" + this.xsStrategyIndex + ')';
    }

}
