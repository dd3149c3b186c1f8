package com.drameria.kan.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.cwei.duodu.R;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.drameria.kan.home.HomeActivity;
import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.ad.video.RewardVideoActivity;
import com.lannevel.stat.boxtracker.core.BoxTracker;

import app.dialog.AccountManager;
import app.dialog.ClickFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskPagesTest extends TestUtil.ServerFirstTest {

    private HomeActivity activity;


    @Before
    public void start() throws Exception {
        AccountManager.getInstance().logout();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Taps within half a second of the last one are dropped as repeats, and the last one may
        // be an earlier test's: one tap now, then a second of quiet.
        ClickFilter.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestUtil.waitFor(() -> AccountManager.getInstance().isLogin());
    }

    /**
     * A fresh server for each test runs before the test's application starts, which loads the ad
     * exchange's config (the reward slots) from it.
     */
    @After
    public void stop() throws Exception {
        server.stop();
        server = new StandInServer().start();
    }

    private RecyclerView openTab(String key) {
        activity.bottomNavigationView.getChildAt(activity.bottomNavigationView.getIndexByKey(key)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint() && f.getView() != null).findFirst().get().getView();
        return page.findViewById(R.id.recycler_task);
    }

    /**
     * The task tab's list, laid out once the server's two tasks are in it.
     */
    private RecyclerView openTaskList() {
        RecyclerView list = openTab("key_task_page");
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void taskTabListsTasksAndAClaimRaisesTheBalance() {
        RecyclerView list = openTaskList();
        View first = list.getChildAt(0);
        assertTrue(((TextView) first.findViewById(R.id.tv_task_title)).getText().toString().contains("阅读小说"));

        first.findViewById(R.id.ib_task_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("+0.6", ((TextView) dialog.findViewById(R.id.tv_cash)).getText().toString());
        assertEquals("0.3", ((TextView) dialog.findViewById(R.id.tv_only_cash)).getText().toString());

        dialog.findViewById(R.id.tv_only_cash).performClick();
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1.8, AccountManager.getInstance().getCash(), 1e-9);
        assertEquals(3300, AccountManager.getInstance().getGold());
        TextView cash = activity.findViewById(R.id.tv_cash);
        assertEquals("1.80元", cash.getText().toString());
    }

    /**
     * The exchange's reward video that a tap started on the home screen: it plays the bid of the
     * config's reward slot, is watched until it may be skipped, and closed.
     */
    private String watchRewardVideo() {
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        video.findViewById(com.lannevel.adx.sdk.R.id.reward_ad_jump).performClick();
        video.findViewById(com.lannevel.adx.sdk.R.id.reward_ad_close).performClick();
        return intent.getStringExtra(AdxHelper.AD_CACHE_INDEX);
    }

    private static void tap(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aTasksVideoPlaysTheExchangesBidAndPaysTheVideoReward() {
        RecyclerView list = openTaskList();
        list.getChildAt(0).findViewById(R.id.ib_task_btn).performClick();
        View video = ShadowDialog.getLatestDialog().findViewById(R.id.btn_video);
        TestUtil.idleFor(600);
        tap(video);
        assertTrue(watchRewardVideo().startsWith("adx-reward-"));
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(2.1, AccountManager.getInstance().getCash(), 1e-9);
    }

    @Test
    public void goldBoxVideoGrantsGold() {
        RecyclerView list = openTab("key_task_page");
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View page = (View) list.getParent();
        page.findViewById(R.id.get_ignort_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.tv_btn);
        TestUtil.idleFor(600);
        tap(button);
        watchRewardVideo();
        TestUtil.waitFor(() -> AccountManager.getInstance().getGold() == 3500);
        TextView left = page.findViewById(R.id.today_count_down);
        TestUtil.waitFor(() -> left.getText().toString().equals("今日剩余4次"));
        // The dialog's events reach the stat server.
        BoxTracker.flush();
        TestUtil.waitFor(() -> server.statReports.stream().anyMatch(report -> report.contains("\"event_name\":\"b_click_video_reward\"")
                && report.contains("\"event_name\":\"b_show_video\"")));
    }

    @Test
    public void goldBoxVideoWhoseClaimFailsSaysSo() {
        server.fail("api.example/game/public_reward");
        RecyclerView list = openTab("key_task_page");
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((View) list.getParent()).findViewById(R.id.get_ignort_img).performClick();
        View button = ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn);
        TestUtil.idleFor(600);
        tap(button);
        watchRewardVideo();
        TestUtil.waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedTaskListShowsTheRetryLayout() {
        server.fail("api.example/task/get_list");
        RecyclerView list = openTab("key_task_page");
        View page = (View) list.getParent();
        TestUtil.waitFor(() -> page.findViewById(R.id.layout_net_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void clockInTabListsTiersAndAClaimIsRewarded() {
        RecyclerView list = openTab("key_clock_in_page");
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // 3 days clocked in: the 7-day tier is refused here, the 3-day one is granted.
        list.getChildAt(1).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_desc);
        assertTrue(toast.getText().toString().startsWith("打卡天数不足"));
        TestUtil.idleFor(600);
        list.getChildAt(0).performClick();
        TestUtil.waitFor(() -> AccountManager.getInstance().getCash() == 2.5);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}

