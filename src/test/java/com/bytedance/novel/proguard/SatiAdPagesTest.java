package com.bytedance.novel.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.novel.view.NovelReaderActivity;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SatiAdPagesTest {

    private StandInServer server;
    private final SatiPageInterceptor interceptor = new SatiPageInterceptor();

    @Before
    public void start() throws Exception {
        server = new StandInServer().start();
        TestUtil.restartNovelSdk();
        // What NovelModuleInit registers when the ad SDK starts.
        FlowRegistry.register(interceptor);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void tap(View view, float across) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() * across;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aBookWithSatiAdsShowsThePreAdPageBeforeAChapter() {
        // The book asks for sati ads (strategy 2) with pre ad pages, and the server has a pre ad.
        server.novel().add("ad_config", JsonParser.parseString(
                "{\"strategy\": 2, \"pre_ad\": {\"enable_ad\": true}, \"middle_ad\": {\"enable_ad\": true}}"));
        server.novel().getAsJsonObject("sati_ads").getAsJsonObject("7001").getAsJsonArray("ad")
                .add(JsonParser.parseString("{\"adm\": \"sati-ad-7001-0\", \"ad_pos\": 0}"));
        NovelReaderActivity activity = Robolectric.buildActivity(NovelReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NovelReaderActivity.class)
                        .putExtra("NOVEL_ID", "7001").putExtra("CHAPTER_ID", "7001001")).setup().get();
        TestUtil.idleFor(2000);
        NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
        NovelClient2 client = (NovelClient2) view.getReaderClient();
        FrameController pages = client.getFrameController();
        // Reading on into the second chapter: its ads were asked for on the first one's pages.
        while (!"7001002".equals(pages.getCurrentPage().getChapterId())) {
            tap(view, 5 / 6f);
            TestUtil.idleFor(500);
        }
        Page chapterTwo = pages.getCurrentPage();
        assertEquals(3, SatiAdCacheManager.getManager(client).getChapterCache("7001002").getMaxAdPos() + 1);

        // Back from the chapter's first page: its pre ad page, which shows the loaded ad.
        tap(view, 1 / 6f);
        TestUtil.idleFor(500);
        assertTrue(pages.getCurrentPage() instanceof SatiAdPage);
        SatiAdPage adPage = (SatiAdPage) pages.getCurrentPage();
        assertEquals("7001002", adPage.getChapterId());
        assertEquals(0, adPage.getIndex());
        ViewGroup line = (ViewGroup) ((PageElement) adPage.getLineList().get(0)).getView();
        assertEquals(1, line.getChildCount());
        // Showing a pre ad records its chapter for the next request.
        assertEquals(1, SatiManager.Companion.getInstance(client).getSatiIndex());

        // On from the ad page: the chapter's page again.
        tap(view, 5 / 6f);
        TestUtil.idleFor(500);
        assertSame(chapterTwo, pages.getCurrentPage());
        assertFalse(pages.getCurrentPage() instanceof SatiAdPage);
    }
}
