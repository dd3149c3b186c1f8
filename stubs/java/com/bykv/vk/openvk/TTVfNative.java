package com.bykv.vk.openvk;

import android.content.Context;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's ad loader: a full-screen video ad for a slot with a code id
 * loads at once (its video counts as cached); a slot without one fails.
 */
public class TTVfNative {
    private final Context context;

    TTVfNative(Context context) {
        this.context = context;
    }

    public void loadFullVideoVs(VfSlot slot, FullScreenVideoAdListener listener) {
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            listener.onError(40004, "no code id");
            return;
        }
        TTFullVideoObject ad = new TTFullVideoObject(slot.getCodeId());
        listener.onFullVideoVsLoad(ad);
        listener.onFullVideoCached();
        listener.onFullVideoCached(ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoVsLoad(TTFullVideoObject ad);

        void onFullVideoCached();

        void onFullVideoCached(TTFullVideoObject ad);
    }
}
