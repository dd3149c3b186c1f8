package com.lannevel.adx.sdk;

import com.lannevel.union.sdk.UnionAdSlot;

/**
 * A slot asked of the ad exchange: the union slot and the dsp (source) that answers it.
 */
public class LiquidAdSlot extends UnionAdSlot {

    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
