package com.lannevel.adx.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cwei.duodu.TestUtil;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.ad.video.RewardVideoActivity;
import com.lannevel.adx.sdk.ad.video.RewardVideoLandscapeActivity;
import com.lannevel.adx.sdk.ad.video.RewardVideoPlayer;
import com.lannevel.adx.sdk.ad.web.X5WebViewActivity;
import com.lannevel.adx.sdk.utils.AdxVideoCacheUtils;
import com.lannevel.union.sdk.AdUnionTool;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.AdConfigManager;
import common.VideoCacheFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdxHelperTest extends TestUtil.ServerFirstTest {

    private static final String VIDEO = "http://cdn.ads.example/video/reward.mp4";
    private final List<Object> loaded = new ArrayList<>();


    @Before
    public void waitForTheConfig() {
        TestUtil.waitFor(() -> AdConfigManager.getInstance().adConfig != null && AdUnionTool.getAdTool().isDownloadDialogShow());
        loaded.add("config");
    }

    @Test
    public void theAppStartLoadsTheAdConfigFromTheServer() {
        assertEquals(RuntimeEnvironment.getApplication(), AdTool.getAdTool().getContext());
        assertEquals(3500, AdConfigManager.getInstance().getSlotTimeout(1001));
        assertEquals("http://complain.ads.example/report", AdConfigManager.getInstance().adConfig.getComplainUrl());
    }

    private LiquidRewardVideoAd loadReward(long slotId, int orientation) {
        LiquidAdSlot slot = new LiquidAdSlot();
        slot.setSlotId(slotId);
        slot.setOrientation(orientation);
        slot.setUnitId("u");
        AdxHelper.loadRewardVideoAd(slot, AdConfigManager.getInstance().adConfig, new LiquidRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onLoad(LiquidRewardVideoAd rewardAd) {
                loaded.add(rewardAd);
            }

            @Override
            public void onError(int code, String errorMsg) {
                loaded.add(code);
            }
        }, false);
        TestUtil.waitFor(() -> loaded.size() == 2);
        return loaded.get(1) instanceof LiquidRewardVideoAd ? (LiquidRewardVideoAd) loaded.get(1) : null;
    }

    private Intent show(LiquidRewardVideoAd ad) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.showRewardVideoAd(host, false);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aRewardVideoPlaysItsBidWithCountdownSkipAndEndCover() {
        LiquidAdRecorder recorder = new LiquidAdRecorder();
        LiquidRewardVideoAd ad = loadReward(1001, 1);
        ad.setInteractionListener(recorder);
        // The bid's video is fetched into the cache after the load, and played from there.
        File cached = VideoCacheFiles.cacheFile(AdxVideoCacheUtils.getCacheDir(), VIDEO);
        TestUtil.waitFor(cached::isFile);
        Intent intent = show(ad);
        assertEquals(RewardVideoActivity.class.getName(), intent.getComponent().getClassName());

        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RewardVideoPlayer player = screen.findViewById(R.id.reward_ad_video);
        assertEquals(cached.getAbsolutePath(), player.jzDataSource.getCurrentUrl());
        TextView countdown = screen.findViewById(R.id.reward_ad_countdown);
        int left = seconds(countdown);
        assertTrue(left == 14 || left == 15);
        View skip = screen.findViewById(R.id.reward_ad_jump);
        assertEquals(View.GONE, skip.getVisibility());
        ImageView mute = screen.findViewById(R.id.reward_ad_mute);
        assertEquals(R.mipmap.ad_video_mute_on, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.mipmap.ad_video_mute_off, shadowOf(mute.getDrawable()).getCreatedFromResId());

        // Skip shows once closeSec (5 s) has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(seconds(countdown) <= left - 4);
        assertEquals(View.VISIBLE, skip.getVisibility());

        // The countdown's end shows the end cover and rewards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reward_ad_cover).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.reward_ad_bottom_bar).getVisibility());
        assertEquals("[show, reward, complete]", recorder.calls.toString());

        screen.findViewById(R.id.reward_ad_close).performClick();
        assertEquals("[show, reward, complete, close]", recorder.calls.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void skippingShowsTheCoverAndRewardsWithoutCompleting() {
        LiquidAdRecorder recorder = new LiquidAdRecorder();
        LiquidRewardVideoAd ad = loadReward(1001, 1);
        ad.setInteractionListener(recorder);
        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class, show(ad)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.findViewById(R.id.reward_ad_jump).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reward_ad_cover).getVisibility());
        assertEquals("[show, reward]", recorder.calls.toString());
    }

    @Test
    public void orientationZeroOpensTheLandscapeScreen() {
        Intent intent = show(loadReward(1001, 0));
        assertEquals(RewardVideoLandscapeActivity.class.getName(), intent.getComponent().getClassName());
        RewardVideoLandscapeActivity screen = Robolectric.buildActivity(RewardVideoLandscapeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView countdown = screen.findViewById(R.id.reward_ad_countdown);
        int left = seconds(countdown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(seconds(countdown) <= left - 2);
    }

    @Test
    public void aSlotWithoutBidsReachesTheLoadsError() {
        assertEquals(null, loadReward(1003, 1));
        assertEquals(60008, loaded.get(1));
    }

    @Test
    public void theActionOpensTheLandingPage() {
        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class, show(loadReward(1001, 1))).setup().get();
        TextView action = screen.findViewById(R.id.reward_ad_bottom_bar_action);
        assertEquals("查看详情", action.getText().toString());
        action.performClick();

        Intent landing = shadowOf(screen).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), landing.getComponent().getClassName());
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, landing).setup().get();
        assertEquals("http://landing.ads.example/reward", ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.wv_oauth)).getUrl());
        assertNotNull(AdUtils.getLastClickedAd());
        assertFalse(page.isFinishing());

        // The complaint link opens the complaint page on the config's complaint url.
        page.findViewById(R.id.ad_complaint).performClick();
        Intent complaint = shadowOf(page).getNextStartedActivity();
        assertEquals("complaint", complaint.getStringExtra("from"));
        assertTrue(complaint.getStringExtra("url").startsWith("http://complain.ads.example/report?uid=&did="));
        X5WebViewActivity complaintPage = Robolectric.buildActivity(X5WebViewActivity.class, complaint).setup().get();
        assertEquals("投诉", ((TextView) complaintPage.findViewById(R.id.ad_title)).getText().toString());
    }

    private static int seconds(TextView countdown) {
        return Integer.parseInt(countdown.getText().toString().replace("秒", ""));
    }

    private static class LiquidAdRecorder implements LiquidRewardVideoAd.InteractionListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdClick(int isSecond) {
            calls.add("click");
        }

        @Override
        public void onAdClose() {
            calls.add("close");
        }

        @Override
        public void onVideoComplete() {
            calls.add("complete");
        }

        @Override
        public void onRewardVerify() {
            calls.add("reward");
        }
    }
}
