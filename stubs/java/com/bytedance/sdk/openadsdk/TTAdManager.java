package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Pangle ad SDK's manager: its version, its ad loader, a slot's bidding token and
 * its extras (only the offline-package kit IKGUtils, for the application found at call time).
 */
public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The token a bid request carries for the slot (the stand-in's ad server takes any). */
    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        return "token-" + slot.getCodeId();
    }

    public <T> T getExtra(Class<T> clazz, Bundle bundle) {
        if (clazz != IKGUtils.class) {
            return null;
        }
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : clazz.cast(new KGUtils(app, bundle.getString("access_key")));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
