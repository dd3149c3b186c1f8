package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.cwei.duodu.R;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.drameria.kan.home.HomeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.AccountManager;
import app.dialog.AppContextHolder;
import app.dialog.MultiTimeTaskProgressCallback;
import app.dialog.OneTimeTaskStatusCallback;
import app.dialog.RedDialog;
import app.dialog.RedDoneDialog;
import app.dialog.RedManager;
import app.dialog.RewardResult;
import app.dialog.TaskProgressInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPacketSdkTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer().start();
        AccountManager.getInstance().logout();
        // The SDK's state lives as long as the process: signed out, no popup shown or asked for.
        PangrowthSDK.updateAccount(null);
        LuckyCatToBConfigManager.getInstance().getAppContext().getSharedPreferences("pangrowth_reward", 0)
                .edit().clear().commit();
        Field requesting = RedManager.class.getDeclaredField("isPopupRequesting");
        requesting.setAccessible(true);
        requesting.set(null, false);
    }

    @After
    public void stop() {
        server.stop();
    }

    private HomeActivity launch() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestUtil.waitFor(() -> AccountManager.getInstance().isLogin());
        return activity;
    }

    @Test
    public void newUserRedPacketIsClaimedAfterLogin() {
        launch();
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("8元", ((TextView) popup.findViewById(R.id.red_amount)).getText().toString());
        assertFalse(LuckyCatToBConfigManager.getInstance().isLogin());

        popup.findViewById(R.id.red_ok).performClick();
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedDoneDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("8元", ((TextView) done.findViewById(R.id.red_done_amount)).getText().toString());
        assertTrue(LuckyCatToBConfigManager.getInstance().isLogin());
        assertEquals(9.5, server.data.getAsJsonObject("user").get("cash").getAsDouble(), 1e-9);
    }

    @Test
    public void aPopupAnsweredForAClosedPageLetsTheNextAskShowIt() {
        List<Object> heard = new ArrayList<>();
        RedConfig.IRedDialogCallback callback = new RedConfig.IRedDialogCallback() {
            @Override
            public void onOkClick() {
            }

            @Override
            public void onCloseClick() {
            }

            @Override
            public void notShow(RedConfig.IRedDialogCallback.Reason reason) {
                heard.add(reason);
            }

            @Override
            public void onShow() {
                heard.add("show");
            }

            @Override
            public void onDismiss() {
            }
        };
        // Not shown before, as the cleared preferences say.
        RedManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        Activity closed = Robolectric.buildActivity(Activity.class).setup().get();
        closed.finish();
        RedManager.INSTANCE.showDialog(closed, callback);
        TestUtil.waitFor(() -> heard.size() == 1);
        RedManager.INSTANCE.showDialog(Robolectric.buildActivity(Activity.class).setup().get(), callback);
        TestUtil.waitFor(() -> heard.size() == 2);
        assertEquals(List.of(RedConfig.IRedDialogCallback.Reason.NO_ACTIVITY, "show"), heard);
    }

    @Test
    public void redPacketLoginUpdatesTheAccountAndShowsTheReward() {
        HomeActivity activity = launch();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("enter_from", "pangle_red_packet");
        RedPackageSDK.login(activity, extra, null);
        assertEquals("10001", AppLog.getHeaderValue("external_uid"));
        assertNotNull(AppContextHolder.getUserIdentity());
        assertEquals(10001L, PangrowthSDK.getAccount().getUserId());
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedDoneDialog);

        PangrowthSDK.updateAccount(new PangrowthAccount(0, false, ""));
        assertNull(AppContextHolder.getUserIdentity());
        assertFalse(LuckyCatToBConfigManager.getInstance().isLogin());
    }

    @Test
    public void taskProgressCallsReturnTheServersAnswers() {
        List<Object> results = new ArrayList<>();
        OneTimeTaskStatusCallback oneTime = new OneTimeTaskStatusCallback() {
            @Override
            public void onSuccess(RewardResult result) {
                results.add(result.getStatus());
            }

            @Override
            public void onFail(int errNo, String errTips) {
                results.add(errNo + " " + errTips);
            }
        };
        MultiTimeTaskProgressCallback multi = new MultiTimeTaskProgressCallback() {
            @Override
            public void onSuccess(TaskProgressInfo progress) {
                // current, next step, finished, amount claimed
                results.add(progress.getCurrentValue() + " " + progress.getNextStepValue() + " "
                        + progress.isFinished() + " " + progress.getClaimedAmount());
            }

            @Override
            public void onFail(int errNo, String errTips) {
                results.add(errNo + " " + errTips);
            }
        };
        PangrowthSDK.getOneTimeTaskStatus("first_share", oneTime);
        TestUtil.waitFor(() -> results.size() == 1);
        PangrowthSDK.updateOneTimeTaskDone("first_share", false, oneTime);
        TestUtil.waitFor(() -> results.size() == 2);
        PangrowthSDK.getMultiTimeTaskProgress("read_chapters", multi);
        TestUtil.waitFor(() -> results.size() == 3);
        PangrowthSDK.updateTaskProgress("read_chapters", false, 2, multi);
        TestUtil.waitFor(() -> results.size() == 4);
        PangrowthSDK.getOneTimeTaskStatus("no_such_task", oneTime);
        TestUtil.waitFor(() -> results.size() == 5);
        // Steps 1 (claimed, 10) and 3: at 1 the next is 3; the update to 3 finishes the task.
        assertEquals(List.of(0, 1, "1 3 false 10", "3 3 true 10", "1 no such task"), results);
        assertEquals(3, server.data.getAsJsonObject("luckycat_tasks").getAsJsonObject("read_chapters")
                .get("step_value").getAsInt());
    }
}
