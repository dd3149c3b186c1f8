// Stand-in for the outside reward-video ad network: plays nothing, reports the video as watched.
package com.cwei.duodu.stub;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The reward-video network's player as app.dialog.AdManager sees it: play shows the video of a
 * slot and reports, on the main thread, that it was shown, watched to its end (with a new reward
 * id) and closed.
 */
public class RewardVideoStandIn {

    public static final String SOURCE = "stand_in";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onShow();

        void onRewarded(String rewardId);

        void onClose();
    }

    public static void play(String slot, String hintHtml, final Listener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
                listener.onRewarded(UUID.randomUUID().toString());
                listener.onClose();
            }
        });
    }
}
