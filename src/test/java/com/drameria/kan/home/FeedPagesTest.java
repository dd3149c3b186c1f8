package com.drameria.kan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cwei.duodu.R;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.drameria.kan.customview.CircularProgressView;
import com.drameria.kan.home.play.VideoPlayer;
import com.drameria.kan.home.play.entity.VideoItemEntity;
import com.drameria.kan.home.play.itemholder.VideoItemHolder;
import com.google.gson.Gson;
import com.lannevel.stat.boxtracker.core.BoxTracker;

import app.dialog.AccountManager;
import app.dialog.AppConfig2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedPagesTest {

    private StandInServer server;
    private HomeActivity activity;

    @Before
    public void start() throws Exception {
        server = new StandInServer().start();
        AccountManager.getInstance().logout();
        String[][] config = {{"key_first_page", "资讯"}, {"key_video_page", "视频"}, {"key_my_page", "我的"}};
        for (String[] entry : config) {
            AppConfig2.ConfigItem item = new AppConfig2.ConfigItem();
            item.key = entry[0];
            item.name = entry[1];
            AppConfig2.configItems.add(item);
        }
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        server.stop();
        AppConfig2.configItems.clear();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private TextView waitForText(String text) {
        View root = activity.getWindow().getDecorView();
        TestUtil.waitFor(() -> find(root, text) != null);
        return find(root, text);
    }

    /**
     * Whether the stat tracker has uploaded the event of the ad to the stat server.
     */
    private boolean reported(String event, String adId) {
        BoxTracker.flush();
        TestUtil.idleFor(100);
        return server.statReports.stream().anyMatch(report -> report.matches(
                "(?s).*\\{\"event_name\":\"" + event + "\"[^{}]*\"ad_id\":\"" + adId + "\".*"));
    }

    @Test
    public void newsTabShowsTheFeedAndReportsItsAds() {
        assertEquals("key_first_page", activity.bottomNavigationView.getKeyByIndex(0));
        waitForText("城市公园新增夜跑步道");
        waitForText("周末气温回升 适合出游");
        TestUtil.waitFor(() -> reported("ad_impress", "dp-news-ad-1"));
        assertTrue(reported("ad_slot", "dp-news-ad-1"));
        assertTrue(reported("ad_fill", "dp-news-ad-1"));
        assertTrue(reported("ad_show", "dp-news-ad-1"));
        assertFalse(reported("ad_clicked", "dp-news-ad-1"));
        waitForText("广告 · 新品手机限时优惠").performClick();
        TestUtil.waitFor(() -> reported("ad_clicked", "dp-news-ad-1"));
    }

    @Test
    public void videoTabPlaysTheDrawFeedAndBackClosesItsCommentsFirst() {
        activity.bottomNavigationView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView page = waitForText("三分钟学会家常红烧肉");
        // The red float window's reading ring, which the app shows from its start.
        TestUtil.waitFor(() -> CircularProgressView.sharedView != null);
        CircularProgressView ring = CircularProgressView.sharedView;
        ring.startProgress(10000, true);
        // A tap pauses the video, and the reading ring waits; another goes on with both.
        page.performClick();
        TestUtil.idleFor(100);
        int paused = ring.getProgress();
        TestUtil.idleFor(300);
        assertEquals(paused, ring.getProgress());
        page.performClick();
        TestUtil.idleFor(300);
        assertTrue(ring.getProgress() > paused);

        TextView comments = find(page.getRootView(), "评论");
        comments.performClick();
        TextView panel = waitForText("评论 12");
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoRowPlaysThroughTheCacheProxyAndItsStatesDriveTheReadingRing() {
        RelativeLayout row = new RelativeLayout(activity);
        row.setId(R.id.root_view);
        VideoPlayer player = new VideoPlayer(activity);
        player.setId(R.id.video_layout);
        row.addView(player);
        VideoItemHolder holder = new VideoItemHolder(row);
        VideoItemEntity item = new Gson().fromJson(
                "{videoEntity: {cover_url: '', play_url: 'https://video.example/v1.mp4'}}", VideoItemEntity.class);
        holder.bind(item, activity);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().startsWith("http://127.0.0.1:"));

        CircularProgressView ring = new CircularProgressView(activity);
        ring.startProgress(10000, true);
        // The player's engine reports a pause, then playing again.
        player.onStatePause();
        TestUtil.idleFor(100);
        int paused = ring.getProgress();
        TestUtil.idleFor(300);
        assertEquals(paused, ring.getProgress());
        player.onStatePlaying();
        TestUtil.idleFor(300);
        assertTrue(ring.getProgress() > paused);
    }
}
