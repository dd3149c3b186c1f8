package com.bytedance.novel.proguard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;

import app.dialog.NovelDocker;
import app.dialog.NovelPageLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsertAdManagerTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer().start();
        TestUtil.restartNovelSdk();
        TestUtil.waitFor(NovelPageLauncher.INSTANCE::isInitialized);
        TestUtil.waitFor(() -> "9105".equals(NovelDocker.getInstance().getAppInfo().getInterstitialCodeId()));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theInterstitialShowsOnOpeningAndNotAgainWithin24Minutes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        // The A/B test's "every" strategy: the first opening shows the ad over the activity.
        InsertAdManager.INSTANCE.requestAd(activity);
        TestUtil.waitFor(() -> decor.getChildCount() == before + 1);
        decor.getChildAt(before).performClick();
        assertEquals(before, decor.getChildCount());

        InsertAdManager.INSTANCE.requestAd(activity);
        TestUtil.idleFor(200);
        assertEquals(before, decor.getChildCount());
    }
}
