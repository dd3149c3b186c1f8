/*
 * Does the same logging and selection funnel as AbsDislikeCallback, but for the TTVfDislike
 * callback interface. Its log tag is also the same, so entries from both share one tag.
 */
package app.dialog;

import com.bykv.vk.openvk.TTVfDislike;
import com.bytedance.novel.proguard.SimpleLog;

public class AbsVfDislikeCallback implements TTVfDislike.DislikeInteractionCallback {
    public void onShow() {
        SimpleLog.INSTANCE.info("AbsDislikeInteractionCallback", "onShow");
    }

    public void onCancel() {
        SimpleLog.INSTANCE.info("AbsDislikeInteractionCallback", "onCancel");
    }

    public void onRefuse() {
        SimpleLog.INSTANCE.info("AbsDislikeInteractionCallback", "onRefuse");
    }

    public void onSelected(int position, String value, boolean enforce) {
        // The boolean is dropped before the two-argument form is called.
        onSelected(position, value);
    }

    public void onSelected(int position, String value) {
    }
}
