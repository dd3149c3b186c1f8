package com.drameria.kan.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.cwei.duodu.R;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.drameria.kan.home.HomeActivity;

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
public class PersonPageTest {

    private StandInServer server;
    private HomeActivity activity;

    @Before
    public void start() throws Exception {
        server = new StandInServer().start();
        AccountManager.getInstance().logout();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ClickFilter.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestUtil.waitFor(() -> AccountManager.getInstance().isLogin());
    }

    @After
    public void stop() {
        server.stop();
    }

    private View visiblePage() {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint() && f.getView() != null).findFirst().get().getView();
    }

    private View openTab(String key) {
        activity.bottomNavigationView.getChildAt(activity.bottomNavigationView.getIndexByKey(key)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return visiblePage();
    }

    /**
     * The my tab, once the dashboard has filled its grids.
     */
    private View openMyTab() {
        View page = openTab("key_my_page");
        RecyclerView cash = page.findViewById(R.id.grid_cashing);
        TestUtil.waitFor(() -> cash.getAdapter().getItemCount() == 3);
        cash.measure(1000, 2000);
        cash.layout(0, 0, 1000, 2000);
        return page;
    }

    /**
     * A press and release, then the time the buttons wait before acting.
     */
    private static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        TestUtil.idleFor(200);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsTheDashboardAndAGuestWithdrawAsksForTheWeChatLogin() {
        View page = openMyTab();
        assertEquals(" 1.50", text(page, R.id.tv_cash));
        assertEquals("0.32", text(page, R.id.tv_gold_2));
        assertEquals("现金提现", text(page, R.id.tv_cash_title));
        assertEquals("金币提现", text(page, R.id.tv_gold_title));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.grid_golding)).getAdapter().getItemCount());
        assertEquals("0.3元", text(((RecyclerView) page.findViewById(R.id.grid_cashing)).getChildAt(0), R.id.tv_amount));
        // The first cash option is preselected: its tip shows the balance covering it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_cash_tip).getVisibility());
        assertEquals("100.0%", text(page, R.id.tv_cash_progress));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bind_wx_btn).getVisibility());

        // A guest withdraws: the WeChat login dialog; without the agreement ticked the login
        // asks for it instead.
        press(page.findViewById(R.id.tv_cashing));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        press(login.findViewById(R.id.ib_wx_login_btn));
        Dialog check = ShadowDialog.getLatestDialog();
        assertNotSame(login, check);
        assertNotNull(check.findViewById(R.id.lay_ok));

        // Back to the login, ticked: the request goes to the WeChat app, which is missing here.
        press(check.findViewById(R.id.lay_cancel));
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.check_box).performClick();
        int toasts = ShadowToast.shownToastCount();
        press(again.findViewById(R.id.ib_wx_login_btn));
        assertSame(again, ShadowDialog.getLatestDialog());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aLoggedInWithdrawIsPaidAndOneAboveTheBalanceRefused() {
        server.bindWeChat("林溪");
        AccountManager.getInstance().refreshAccount();
        TestUtil.waitFor(() -> !AccountManager.getInstance().isGuest());
        View page = openMyTab();
        assertEquals("林溪", text(page, R.id.user_name));
        RecyclerView cash = page.findViewById(R.id.grid_cashing);

        cash.getChildAt(1).performClick();
        assertEquals("30.0%", text(page, R.id.tv_cash_progress));
        press(page.findViewById(R.id.tv_cashing));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_desc);
        assertEquals("余额不足5元，多读书多赚钱", toast.getText().toString());

        cash.getChildAt(0).performClick();
        press(page.findViewById(R.id.tv_cashing));
        TestUtil.waitFor(() -> AccountManager.getInstance().getCash() == 1.2);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("0.3", text(success.getWindow().getDecorView(), R.id.tv_reward));
        TestUtil.waitFor(() -> text(page, R.id.tv_cash).equals(" 1.20"));
    }

    @Test
    public void aFailedDashboardShowsTheRetryLayout() {
        server.fail("server.example/behaviors/extract_cash_dashboard");
        View page = openTab("key_my_page");
        TestUtil.waitFor(() -> page.findViewById(R.id.layout_net_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.tv_cashing).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_content).getVisibility());
    }

    @Test
    public void titleBarShowsTheBalancesAndItsTapsOpenTheGoldDialogAndTheLogin() {
        View taskPage = openTab("key_task_page");
        assertEquals("1.50元", text(taskPage, R.id.tv_cash));
        assertEquals("3200", text(taskPage, R.id.tv_gold));

        taskPage.findViewById(R.id.title_right).performClick();
        Dialog gold = ShadowDialog.getLatestDialog();
        assertEquals("+3200", text(gold.getWindow().getDecorView(), R.id.tv_gold));
        assertEquals("0.32", text(gold.getWindow().getDecorView(), R.id.tv_cash));
        // Its withdraw button opens the my tab with the gold options chosen.
        press(gold.findViewById(R.id.tv_btn));
        View myPage = visiblePage();
        assertNotNull(myPage.findViewById(R.id.grid_golding));
        TestUtil.waitFor(() -> myPage.findViewById(R.id.rl_gold_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, myPage.findViewById(R.id.rl_cash_tip).getVisibility());

        AccountManager.getInstance().logout();
        taskPage.findViewById(R.id.title_left).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn));
    }

    @Test
    public void roundDialogsBarrageScrollsTheServersMessagesAndReloadsThem() {
        View taskPage = openTab("key_task_page");
        RecyclerView list = taskPage.findViewById(R.id.recycler_task);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.ib_task_btn).performClick();
        // The clock runs through each scroll at once here, so the messages are caught as they come.
        List<String> shown = new ArrayList<>();
        ShadowDialog.getLatestDialog().<ViewGroup>findViewById(R.id.barrage_view).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        shown.add(text(child, R.id.tv_info));
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        TestUtil.waitFor(() -> shown.size() >= 4);
        assertEquals("用户138****2468刚刚提现了0.3元", shown.get(0));
        assertEquals("用户159****1357刚刚提现了1元", shown.get(1));
        assertEquals(shown.subList(0, 2), shown.subList(2, 4));
    }
}
