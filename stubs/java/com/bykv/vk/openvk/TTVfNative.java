package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's ad loader: a full-screen video ad for a slot with a code id
 * loads at once (its video counts as cached); a slot without one fails. Express and banner ads are
 * plain placeholder views naming their slot (or "bid" for a slot won in a bid), as many as the
 * slot asks (at least one), handed over on the main thread after the load call returns.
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

    public void loadNtExpressVn(VfSlot slot, final NtExpressVfListener listener) {
        String name = slot.getBid() != null ? "bid" : slot.getCodeId();
        if (name == null || name.isEmpty()) {
            listener.onError(40004, "no code id");
            return;
        }
        final List<TTNtExpressObject> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
            ads.add(new TTNtExpressObject(TTAdNative.placeholder(context, name)));
        }
        // As the SDK's answer comes back from its network, after the call has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNtExpressVnLoad(ads);
            }
        });
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        loadNtExpressVn(slot, listener);
    }

    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            listener.onError(40004, "no code id");
            return;
        }
        TTRdVideoObject ad = new TTRdVideoObject(slot.getCodeId());
        listener.onRdVideoVrLoad(ad);
        listener.onRdVideoCached();
        listener.onRdVideoCached(ad);
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject ad);
    }
}
