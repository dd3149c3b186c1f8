package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void aRewardVideoShowsRewardsAndCloses() {
        final List<String> calls = new ArrayList<>();
        AdManager.getInstance().showRewardVideo(new AdManager.AdCallback() {
            @Override
            public void onAdResult(String slot, boolean success, String rewardId, String count, String source, boolean adClose, boolean isApp) {
                assertFalse(rewardId.isEmpty());
                calls.add("result " + success + " " + count);
            }

            @Override
            public void onAdShow(String slot) {
                calls.add("show " + slot);
            }

            @Override
            public void onAdClick(String slot) {
                calls.add("click");
            }

            @Override
            public void onAdClose(String slot) {
                calls.add("close");
            }
        }, AdManager.getRewardSlot(), null, "hint", "test_video_count");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show " + AdManager.getRewardSlot() + ", result true 1, close]", calls.toString());
    }
}
