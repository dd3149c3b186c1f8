package com.drameria.kan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cwei.duodu.R;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.drameria.kan.customview.BottomNavigationView;
import com.drameria.kan.customview.CircularProgressView;

import app.dialog.AccountManager;
import app.dialog.AppConfig2;
import app.dialog.EventPoster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
        AccountManager.getInstance().logout();
    }

    @After
    public void stopServer() {
        server.stop();
        AppConfig2.configItems.clear();
    }

    private HomeActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherShowsDefaultTabsAndSwitchesOnTap() {
        HomeActivity activity = launch();
        BottomNavigationView tabs = activity.bottomNavigationView;
        assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.tab_txt_bg).getVisibility());
        String[] names = {"小说", "任务", "签到", "我的"};
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView text = tabs.getChildAt(i).findViewById(R.id.tab_text_view);
            assertEquals(names[i], text.getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.home_pager);
        assertEquals(4, pager.getAdapter().getCount());

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.selectedIndex);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.tab_txt_bg).getVisibility());

        activity.setCurrentItem();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabs.selectedIndex);

        // The title and the other screens ask for a tab by key through the bus.
        EventPoster.postMessage("key_clock_in_page");
        assertEquals(2, pager.getCurrentItem());
        EventPoster.postMessage("key_video_page");
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tabBarFollowsTheAccount() {
        HomeActivity activity = launch();
        BottomNavigationView tabs = activity.bottomNavigationView;
        TestUtil.waitFor(() -> AccountManager.getInstance().isLogin());
        // The server's account: 3 tasks (a number), 1 clock-in (a dot), nothing on "my".
        TextView taskNumber = tabs.getChildAt(1).findViewById(R.id.red_point_tv);
        assertEquals(View.VISIBLE, taskNumber.getVisibility());
        assertEquals("3", taskNumber.getText().toString());
        assertEquals(View.VISIBLE, tabs.getChildAt(2).findViewById(R.id.red_point).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(3).findViewById(R.id.red_point).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(3).findViewById(R.id.red_point_tv).getVisibility());
        // Logged in, a tab after the first is styled as selected.
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.tab_txt_bg).getVisibility());

        AccountManager.getInstance().logout();
        assertEquals(View.GONE, taskNumber.getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(2).findViewById(R.id.red_point).getVisibility());
    }

    @Test
    public void configuredTabsComeInConfigOrderAndUnknownKeysAreDropped() {
        String[][] config = {{"key_video_page", "视频"}, {"key_mall_page", "商城"}, {"key_my_page", "我的"}};
        for (String[] entry : config) {
            AppConfig2.ConfigItem item = new AppConfig2.ConfigItem();
            item.key = entry[0];
            item.name = entry[1];
            AppConfig2.configItems.add(item);
        }
        BottomNavigationView tabs = launch().bottomNavigationView;
        assertEquals(2, tabs.getChildCount());
        assertEquals("key_video_page", tabs.getKeyByIndex(0));
        assertEquals("key_my_page", tabs.getKeyByIndex(1));
        assertEquals(1, tabs.getIndexByKey("key_my_page"));
        // The bar is dark under the video feed, whose selected label is white, and white elsewhere.
        assertEquals(Color.BLACK, ((ColorDrawable) tabs.getBackground()).getColor());
        tabs.getChildAt(1).performClick();
        assertEquals(Color.WHITE, ((ColorDrawable) tabs.getBackground()).getColor());
    }

    @Test
    public void aFailedAccountAnswerLeavesTheUserLoggedOut() {
        server.fail("api.example/user/info");
        boolean[] result = {true, false};
        AccountManager.getInstance().updateUserInfo(success -> {
            result[0] = success;
            result[1] = true;
        });
        TestUtil.waitFor(() -> result[1]);
        assertEquals(false, result[0]);
        assertEquals(false, AccountManager.getInstance().isLogin());
    }

    @Test
    public void theReadingRingRunsOnlyWhileTheVideoPlays() {
        HomeActivity activity = launch();
        // The red float window's reading ring, which the app shows from its start.
        TestUtil.waitFor(() -> CircularProgressView.sharedView != null);
        CircularProgressView ring = CircularProgressView.sharedView;
        ring.startProgress(10000, true);
        activity.onStatePause();
        TestUtil.idleFor(300);
        int paused = ring.getProgress();
        TestUtil.idleFor(300);
        assertEquals(paused, ring.getProgress());
        activity.onStatePlaying();
        TestUtil.idleFor(300);
        assertTrue(ring.getProgress() > paused);
    }
}
