package support;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;

/**
 * The reward-video load callback with the cached-ad overload left empty, so a caller overrides
 * only what it needs.
 */
public abstract class RewardVideoListener implements TTVfNative.RdVideoVfListener {
    @Override
    public void onRdVideoCached(TTRdVideoObject ad) {
    }
}
