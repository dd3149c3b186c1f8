package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cwei.duodu.R;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.drameria.kan.customview.CircularProgressView;
import com.drameria.kan.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static StandInServer server;

    /**
     * Started before the application, which asks for the settings as it starts.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        server.data.getAsJsonObject("remote_config").addProperty("reviewing", 1);
        server.data.getAsJsonObject("behaviors_config").getAsJsonObject("game").addProperty("red_circle_limit", 3);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        RemoteConfig.reviewing = 0;
        RemoteConfig.redCircleLimit = 5;
    }

    @Test
    public void theServersSettingsReachTheScreens() {
        TestUtil.waitFor(() -> RemoteConfig.reviewing == 1 && RemoteConfig.redCircleLimit == 3);
        AccountManager.getInstance().logout();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestUtil.waitFor(() -> AccountManager.getInstance().getTaskRedCount() == 3);
        TestUtil.idleFor(400);
        // While the store reviews the app, the ring and the tabs' red points stay hidden.
        CircularProgressView ring = CircularProgressView.sharedView;
        assertTrue(ring == null || ring.getContext() != activity);
        View taskTab = activity.bottomNavigationView.getChildAt(activity.bottomNavigationView.getIndexByKey("key_task_page"));
        assertEquals(View.GONE, taskTab.findViewById(R.id.red_point_tv).getVisibility());
        // The server's tab config, answered before the launcher builds its tab bar: the six tabs.
        String[] tabs = {"小说", "资讯", "视频", "任务", "签到", "我的"};
        assertEquals(tabs.length, activity.bottomNavigationView.getChildCount());
        for (int i = 0; i < tabs.length; i++) {
            View tab = activity.bottomNavigationView.getChildAt(i);
            assertEquals(tabs[i], ((TextView) tab.findViewById(R.id.tab_text_view)).getText().toString());
        }
        assertEquals("key_video_page", activity.bottomNavigationView.getKeyByIndex(2));
    }
}
