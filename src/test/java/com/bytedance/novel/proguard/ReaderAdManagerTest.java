package com.bytedance.novel.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.novel.ad.AdConfig;
import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.novel.view.NovelReaderActivity;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;

import app.dialog.NovelDocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderAdManagerTest {

    @Test
    public void theReadersAdManagerQueuesRenderedMidAndEndAds() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            TestUtil.restartNovelSdk();
            // The reader's ad manager takes the ad slots of the site config, which loads after the start.
            TestUtil.waitFor(() -> !TextUtils.isEmpty(NovelDocker.getInstance().getAppInfo().getMidAdCodeId()));
            NovelReaderActivity activity = Robolectric.buildActivity(NovelReaderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NovelReaderActivity.class)
                            .putExtra("NOVEL_ID", "7001").putExtra("CHAPTER_ID", "7001001")).setup().get();
            TestUtil.idleFor(2000);
            NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
            NovelClient2 client = (NovelClient2) view.getReaderClient();
            AdManager manager = AdManager.Companion.create(client);
            String mid = AdConfig.Companion.getMID_AD_TAG();
            manager.preLoadAd(2, mid);
            TestUtil.idleFor(100);
            assertEquals(2, manager.getAdCount(mid));
            NovelAdData ad = manager.pollAd(mid);
            assertNotNull(ad);
            assertEquals(1, manager.getAdCount(mid));
            FrameLayout container = new FrameLayout(activity);
            assertTrue(ad.attachToContainer(container));
            assertEquals(1, container.getChildCount());
            manager.preLoadAd(1, AdConfig.Companion.getEND_AD_TAG());
            TestUtil.idleFor(100);
            assertEquals(1, manager.getAdCount(AdConfig.Companion.getEND_AD_TAG()));
            CachedAd end = manager.pollEndAd();
            assertNotNull(end);
            assertSame(null, manager.pollEndAd());
        } finally {
            server.stop();
        }
    }
}
