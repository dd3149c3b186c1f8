package app.dialog;

import com.bytedance.novel.proguard.cj;
import com.bytedance.sdk.openadsdk.TTAdDislike;

public class AbsDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    @Override
    public void onShow() {
        cj.a.b("AbsDislikeInteractionCallback", "onShow");
    }

    @Override
    public void onCancel() {
        cj.a.b("AbsDislikeInteractionCallback", "onCancel");
    }

    public void onRefuse() {
        cj.a.b("AbsDislikeInteractionCallback", "onRefuse");
    }

    public void onSelected(int position, String value) {
    }

    /**
     * Drops the boolean and forwards to the two-argument onSelected. That overload does nothing
     * here, so subclasses override it instead.
     */
    @Override
    public void onSelected(int i, String str, boolean z) {
        onSelected(i, str);
    }
}
