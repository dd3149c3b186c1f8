package com.bytedance.novel.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.novel.ad.AdConfig;
import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.novel.view.NovelReaderActivity;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelAdDataTest {

    private static NovelAdData ad(NovelClient2 client, long loadTime) {
        NovelAdData ad = new NovelAdData(AdConfig.Companion.getPRE_AD_TAG(), client) {
            @Override
            public void onBind() {
            }

            @Override
            public void destroy() {
            }

            @Override
            public String getContentType() {
                return "test";
            }
        };
        ad.setLoadTime(loadTime);
        return ad;
    }

    @Test
    public void aPortraitAdSitsShrunkInItsContainerAndAdsSortOldestFirst() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            TestUtil.restartNovelSdk();
            NovelReaderActivity activity = Robolectric.buildActivity(NovelReaderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NovelReaderActivity.class)
                            .putExtra("NOVEL_ID", "7001").putExtra("CHAPTER_ID", "7001001")).setup().get();
            TestUtil.idleFor(2000);
            NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
            NovelClient2 client = (NovelClient2) view.getReaderClient();
            NovelAdData newer = ad(client, 200);
            NovelAdData older = ad(client, 100);
            View adView = new View(activity);
            newer.setAdView(adView);
            newer.setAdWidth(300);
            newer.setAdHeight(600);
            FrameLayout container = new FrameLayout(activity);
            container.addView(new View(activity));
            assertTrue(newer.attachToContainer(container));
            assertEquals(1, container.getChildCount());
            assertSame(adView, container.getChildAt(0));
            assertTrue(adView.getScaleX() < 1f && adView.getScaleX() > 0f);
            newer.reportShow();
            List<NovelAdData> ads = new ArrayList<>(Arrays.asList(newer, older));
            Collections.sort(ads, AdTimeComparator.instance);
            assertSame(older, ads.get(0));
        } finally {
            server.stop();
        }
    }
}
