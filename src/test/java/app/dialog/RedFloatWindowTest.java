package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.cwei.duodu.R;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.drameria.kan.customview.CircularProgressView;
import com.drameria.kan.customview.RoundView;
import com.drameria.kan.home.HomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedFloatWindowTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer().start();
        AccountManager.getInstance().logout();
        // The new-user red packet was shown before, and the ring leaves an earlier test's screen
        // (never destroyed here); a window never shown has no ring.
        LuckyCatToBConfigManager.getInstance().getAppContext().getSharedPreferences("pangrowth_reward", 0)
                .edit().putBoolean("should_try_show_red", false).commit();
        try {
            RedFloatWindow.getInstance().removeRedView();
        } catch (NullPointerException neverShown) {
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theRingsLastRoundEarnsTheBigRedPacket() {
        // The behaviors config asks for 4 rounds; the user info names no limit of its own.
        server.data.getAsJsonObject("behaviors_config").getAsJsonObject("game").addProperty("red_circle_limit", 4);
        RemoteConfig.requestBehaviorsConfig(null);
        TestUtil.waitFor(() -> RemoteConfig.redCircleLimit == 4);
        // The home screen has the window focus, as on a device.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().windowFocusChanged(true).get();
        TestUtil.waitFor(() -> AccountManager.getInstance().isLogin());
        TestUtil.idleFor(400);
        CircularProgressView ring = CircularProgressView.sharedView;
        assertTrue(ring.isAttachedToWindow());
        View parent = ring;
        while (!(parent instanceof RoundView)) {
            parent = (View) parent.getParent();
        }
        RoundView roundView = (RoundView) parent;
        // The coin layer over the home screen, where a reward's coins fly.
        View coinLayer = WindowManagerGlobal.getInstance().getWindowViews().stream()
                .filter(window -> window.findViewById(R.id.rl_cash_anim) != null).findFirst().get();
        assertTrue(coinLayer.isAttachedToWindow());

        // The video plays through the last round.
        AccountManager.redCircleCount = RemoteConfig.redCircleLimit - 1;
        activity.onStatePlaying();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AccountManager.roundInterval + 1));
        assertEquals(100, ring.getProgress());
        TestUtil.waitFor(() -> server.data.getAsJsonObject("user").get("red_circle_count").getAsInt() == 1);

        double cash = AccountManager.getInstance().getCash();
        roundView.handleRoundClick();
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_only_cash) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_only_cash).performClick();
        // The coins fly to the title and the layer goes when they land (the animation runs on
        // the test's clock in one go).
        TextView cashToast = coinLayer.findViewById(R.id.tv_toast_cash);
        TestUtil.waitFor(() -> !coinLayer.isAttachedToWindow());
        assertEquals("+0.50元", cashToast.getText().toString());
        TestUtil.waitFor(() -> AccountManager.getInstance().getCash() == cash + 0.5);
        assertEquals(2.0, server.data.getAsJsonObject("user").get("cash").getAsDouble(), 1e-9);
        assertEquals(0, AccountManager.redCircleCount);
    }
}
