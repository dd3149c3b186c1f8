package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.drameria.kan.home.play.entity.VideoItemEntity;
import com.drameria.kan.home.play.itemholder.DrawAdItemHolder;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.ad.video.DrawVideoPlayer;
import com.lannevel.union.sdk.receiver.InstalledReceiver;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.AdBuffUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.AdBuffCache;
import app.dialog.AdConfigManager;
import app.dialog.AdDownloadInfo;
import app.dialog.DownloadActivityGuard;
import app.dialog.SplashAdWrapper;
import common.VideoCacheFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The union ads and the exchange's feed, splash and draw ads, from the application's start (which
 * loads the ad config from the stand-in server and reports through CoreReportEngine).
 */
@RunWith(RobolectricTestRunner.class)
public class UnionAdsTest extends TestUtil.ServerFirstTest {

    private static final String LOG_STORE = "hx-adsdk.cn-beijing.log.aliyuncs.com/logstores/coredata_an/shards/lb";
    private final List<Object> loaded = new ArrayList<>();


    @Before
    public void waitForTheConfig() {
        TestUtil.waitFor(() -> AdConfigManager.getInstance().adConfig != null);
        AdBuffCache.drawBuffs.clear();
    }

    private static LiquidAdSlot slot(long slotId) {
        LiquidAdSlot slot = new LiquidAdSlot();
        slot.setSlotId(slotId);
        slot.setUnitId("u");
        return slot;
    }

    private static boolean logged(String event, String uuid) {
        return server.logGroups.stream().anyMatch(group -> group.contains("\"event_name\":\"" + event + "\"") && group.contains(uuid));
    }

    private List<UnionDrawVideoAd> loadDraw() {
        List<List<UnionDrawVideoAd>> answers = new ArrayList<>();
        AdUnionTool.getAdTool().getAdManager().loadDrawVideoAd(slot(1013), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onError(int code, String Msg) {
                throw new AssertionError(Msg);
            }

            @Override
            public void onLoad(List<UnionDrawVideoAd> ad) {
                answers.add(ad);
            }
        });
        TestUtil.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    /**
     * The union facade loads a feed slot whose waterfall names the exchange through it: the bids'
     * views report their show and click.
     */
    @Test
    public void aUnionFeedLoadReturnsTheExchangesBidsWhoseShowAndClickAreReported() {
        AdUnionTool.getAdTool().getAdManager().loadFeedAdAsync(slot(1011), new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                loaded.add(code);
            }

            @Override
            public void onLoad(List<UnionFeedAd> ads) {
                loaded.addAll(ads);
            }
        });
        TestUtil.waitFor(() -> !loaded.isEmpty());
        assertEquals(2, loaded.size());
        UnionFeedAd ad = (UnionFeedAd) loaded.get(0);
        assertEquals("多读小说", ad.getTitle());

        List<String> calls = new ArrayList<>();
        ad.setInteractionListener(new UnionFeedAd.InteractionListener() {
            @Override
            public void onAdShow(View view) {
                calls.add("show");
            }

            @Override
            public void onAdClick(View view) {
                calls.add("click");
            }
        });
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(ad.getView());
        ad.getView().performClick();
        assertEquals("[show, click]", calls.toString());
        TestUtil.waitFor(() -> logged("adx_show", "adx-feed-a-") && logged("adx_click", "adx-feed-a-"));

        // A click view tapped after its ad is released does nothing.
        UnionFeedAd released = (UnionFeedAd) loaded.get(1);
        View clickView = new View(RuntimeEnvironment.getApplication());
        released.setClickViews(List.of(clickView));
        released.getView();
        released.release();
        clickView.performClick();
    }

    /**
     * The union facade's splash load: the exchange's ad renders its view, which reports its show;
     * a slot whose waterfall names no exchange has no ad.
     */
    @Test
    public void aUnionSplashLoadRendersTheExchangesAdWhoseViewReportsItsShow() {
        UnionSplashAd.UnionSplashAdListener listener = new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onError(int code, String message) {
                loaded.add(code);
            }

            @Override
            public void onTimeout() {
                loaded.add("timeout");
            }

            @Override
            public void onLoad(UnionSplashAd ad) {
                loaded.add(ad);
            }

            @Override
            public void onZoomOut() {
            }

            @Override
            public boolean isSupportZoomOut() {
                return false;
            }
        };
        AdUnionTool.getAdTool().getAdManager().loadSplashAd(slot(1013), listener, 0);
        assertEquals(60008, loaded.get(0));
        AdUnionTool.getAdTool().getAdManager().loadSplashAd(slot(1012), listener, 0);
        TestUtil.waitFor(() -> loaded.size() == 2);
        SplashAdWrapper splash = (SplashAdWrapper) loaded.get(1);
        assertTrue(splash.getUuid().startsWith("adx-splash-"));
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        assertTrue(splash.render(container));
        assertEquals(1, container.getChildCount());
        TestUtil.waitFor(() -> logged("adx_show", splash.getUuid()));
    }

    /**
     * The union facade preloads the slot's draw ads and serves them from its cache; the row of the
     * video list plays the ad's video from the video cache.
     */
    @Test
    public void theUnionFacadeServesACachedDrawAdWhosePlayerPlaysTheBidsVideo() {
        UnionAdSlot slot = slot(1013);
        slot.setWf_sort("2");
        slot.setCache_time("30");
        AdUnionTool.getAdTool().getAdManager().preloadDrawAdWf(slot);
        TestUtil.waitFor(() -> AdBuffUtils.hasDrawAdBuff(slot));
        UnionDrawVideoAd cached = AdBuffCache.drawBuffs.get(1013L).get(0);
        List<UnionDrawVideoAd> served = loadDraw();
        assertSame(cached, served.get(0));
        assertFalse(AdBuffUtils.hasDrawAdBuff(slot));
        assertEquals("多读短视频", cached.getTitle());
        assertEquals("2 30", cached.getWfSort() + " " + cached.getCacheTime());

        File video = VideoCacheFiles.cacheFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "video_cache"),
                "http://cdn.ads.example/video/reward.mp4");
        TestUtil.waitFor(video::isFile);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout row = new FrameLayout(host);
        FrameLayout videoLayout = new FrameLayout(host);
        videoLayout.setId(com.cwei.duodu.R.id.video_layout);
        row.addView(videoLayout);
        host.setContentView(row);
        VideoItemEntity item = new VideoItemEntity();
        item.ads = cached;
        DrawVideoPlayer.started.set(false);
        new DrawAdItemHolder(row).bind(item, host);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DrawVideoPlayer player = (DrawVideoPlayer) videoLayout.getChildAt(0);
        assertEquals(video.getAbsolutePath(), player.jzDataSource.getCurrentUrl());
        TestUtil.waitFor(() -> logged("adx_show", cached.getId()));
    }

    /**
     * An installed package reaches the install listener the ad SDK's receiver keeps, whose
     * ads of that app leave the cache; the download dialog shows the app and calls back.
     */
    @Test
    public void anInstallReachesItsListenerAndTheDownloadDialogCallsBack() {
        UnionAdSlot slot = slot(1013);
        AdUnionTool.getAdTool().getAdManager().preloadDrawAdWf(slot);
        TestUtil.waitFor(() -> AdBuffUtils.hasDrawAdBuff(slot));
        AdDownloadInfo info = new AdDownloadInfo();
        info.setAppName("多读游戏");
        info.setAppVersion("2.0");
        info.setCompanyName("多读科技");
        AdBuffCache.drawBuffs.get(1013L).get(0).setAdInfo(info);
        InstalledReceiver.addInstallListener("com.example.game", info);
        // The receiver the ad SDK registers once per process (on the first test's application).
        new InstalledReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        assertFalse(InstalledReceiver.installListeners.containsKey("com.example.game"));
        assertFalse(AdBuffUtils.hasDrawAdBuff(slot));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        DownloadActivityGuard.openCount = 1;
        Dialog dialog = UnionSDKDialog.showDownloadSureDialog(host, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onDownload() {
                calls.add("download");
            }
        }, info);
        dialog.show();
        assertEquals("多读游戏", ((TextView) dialog.findViewById(R.id.ad_tv_app_name)).getText().toString());
        assertEquals("多读科技", ((TextView) dialog.findViewById(R.id.ad_tv_company)).getText().toString());
        dialog.findViewById(R.id.ad_btn_download).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[download]", calls.toString());
        assertEquals(0, DownloadActivityGuard.openCount);
    }

    /**
     * An event the log store refuses is kept in the log client's database.
     */
    @Test
    public void anEventTheLogStoreRefusesIsStoredInTheDatabase() throws Exception {
        StandInServer refusing = new StandInServer().start();
        try {
            refusing.fail(LOG_STORE);
            AdTool.getAdTool().getReportEngine().onEvent("adx_show", Collections.singletonMap("uuid", "refused-1"));
            File db = RuntimeEnvironment.getApplication().getDatabasePath("sls_cache.db");
            TestUtil.waitFor(() -> count(db, "%refused-1%") == 1);
        } finally {
            refusing.stop();
        }
    }

    private static int count(File db, String pattern) {
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sls_log WHERE store = ? AND json LIKE ?",
                     new String[]{"coredata_an", pattern})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (RuntimeException notYetWritten) {
            return 0;
        }
    }
}
