package com.bykv.vk.openvk;

import android.content.Context;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's manager: its version, its ad loader and a
 * slot's bidding token.
 */
public class TTVfManager {

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }

    /** The token a bid request carries for the slot (the stand-in's ad server takes any). */
    public String getBiddingToken(VfSlot slot, boolean isExpress, int adType) {
        return "token-" + slot.getCodeId();
    }
}
