/*
 * Logs the show, cancel and refuse events of an ad dislike dialog under one tag, and funnels the
 * three-argument selection into a two-argument onSelected that does nothing here, for subclasses
 * to override.
 */
package app.dialog;

import com.bytedance.novel.proguard.SimpleLog;
import com.bytedance.sdk.openadsdk.TTAdDislike;

public class AbsDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    @Override
    public void onShow() {
        SimpleLog.INSTANCE.info("AbsDislikeInteractionCallback", "onShow");
    }

    @Override
    public void onCancel() {
        SimpleLog.INSTANCE.info("AbsDislikeInteractionCallback", "onCancel");
    }

    public void onRefuse() {
        SimpleLog.INSTANCE.info("AbsDislikeInteractionCallback", "onRefuse");
    }

    public void onSelected(int position, String value) {
    }

    @Override
    public void onSelected(int i, String str, boolean z) {
        // The boolean argument is dropped.
        onSelected(i, str);
    }
}
