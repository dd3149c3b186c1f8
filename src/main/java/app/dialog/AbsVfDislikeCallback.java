package app.dialog;

import com.bykv.vk.openvk.TTVfDislike;
import com.bytedance.novel.proguard.cj;

/**
 * Same logging and forwarding as AbsDislikeCallback, for TTVfDislike callbacks.
 */
public class AbsVfDislikeCallback implements TTVfDislike.DislikeInteractionCallback {
    public void onShow() {
        cj.a.b("AbsDislikeInteractionCallback", "onShow");
    }

    public void onCancel() {
        cj.a.b("AbsDislikeInteractionCallback", "onCancel");
    }

    public void onRefuse() {
        cj.a.b("AbsDislikeInteractionCallback", "onRefuse");
    }

    /**
     * The enforce flag is dropped. The call goes to the two-argument onSelected, an empty hook for
     * subclasses.
     */
    public void onSelected(int position, String value, boolean enforce) {
        onSelected(position, value);
    }

    public void onSelected(int position, String value) {
    }
}
