/*
 * Gives the red-package host hooks with default behavior: each void method does nothing,
 * openSchema answers false and pendantClickListenerProvider yields null. A subclass overrides only
 * the hooks it needs.
 */
package com.bytedance.pangrowthsdk;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

public abstract class AbsRedPackageFunc {

    public void clickMicroAppButton(Context context, String from) {
    }

    public void clickDPButton(Context context, DpSDKClickType dpSDKClickType) {
    }

    public boolean openSchema(Context context, String schema) {
        return false;
    }

    public void updateRedPackageState(boolean show) {
    }

    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        return null;
    }

}
