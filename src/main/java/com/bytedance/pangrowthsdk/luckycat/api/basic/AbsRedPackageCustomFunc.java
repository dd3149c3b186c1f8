package com.bytedance.pangrowthsdk.luckycat.api.basic;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;

/**
 * The host's custom functions as LuckyCat calls them; the pendant asks it for the listener of its
 * default taps.
 */
public abstract class AbsRedPackageCustomFunc {

    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        return null;
    }
}
