/*
 * Tracks a share click by calling RemoteConfig.requestConfig with a listener that overrides
 * nothing.
 */
package app.dialog;

import com.drameria.kan.home.video.bean.SmallVideoEntity;

public class ShareClickHelper {
    private static boolean isSharing;
    private static String itemTag = "ShareClickItem";

    public static void trackShareClick(SmallVideoEntity smallVideoEntity) {
        RemoteConfig.requestConfig(new RemoteConfig.ConfigListener() {
        });
    }
}
