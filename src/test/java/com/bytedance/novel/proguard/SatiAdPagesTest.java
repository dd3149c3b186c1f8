package com.bytedance.novel.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.novel.view.NovelReaderActivity;
import com.cwei.duodu.TestUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SatiAdPagesTest extends TestUtil.NovelSdkTest {

    /**
     * Opens the book, whose ad config asks for sati ads (strategy 2) with pre ad pages (the server
     * also has a pre ad), and reads on into the second chapter: its ads were asked for on the first
     * one's pages.
     */
    private NovelClient2 readIntoChapterTwo() {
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
        // The chapter's pre ad page, once its ads have come, shows on the way in.
        while (!"7001002".equals(pages.getCurrentPage().getChapterId()) || pages.getCurrentPage() instanceof SatiAdPage) {
            client.getReaderView().getPager().nextPage();
            TestUtil.idleFor(500);
        }
        assertEquals(3, SatiAdCacheManager.getManager(client).getChapterCache("7001002").getMaxAdPos() + 1);
        return client;
    }

    @Test
    public void aBookWithSatiAdsShowsThePreAdPageBeforeAChapter() {
        NovelClient2 client = readIntoChapterTwo();
        FrameController pages = client.getFrameController();
        Page chapterTwo = pages.getCurrentPage();

        // Back from the chapter's first page: its pre ad page, which shows the loaded ad.
        client.getReaderView().getPager().previousPage();
        TestUtil.idleFor(500);
        assertTrue(pages.getCurrentPage() instanceof SatiAdPage);
        SatiAdPage adPage = (SatiAdPage) pages.getCurrentPage();
        assertEquals("7001002", adPage.getChapterId());
        assertEquals(0, adPage.getIndex());
        ViewGroup line = (ViewGroup) ((PageElement) adPage.getLineList().get(0)).getView();
        assertEquals(1, line.getChildCount());
        // Showing a pre ad records its chapter for the next request.
        assertEquals(1, SatiManager.Companion.getInstance(client).getSatiIndex());

        // On from the ad page: the chapter's page again. In ad-free time (a reward video's) no ad
        // page goes before it, and back is the first chapter's page.
        AdManager.Companion.create(client).startFreeAd(600);
        client.getReaderView().getPager().nextPage();
        TestUtil.idleFor(500);
        assertSame(chapterTwo, pages.getCurrentPage());
        client.getReaderView().getPager().previousPage();
        TestUtil.idleFor(500);
        assertFalse(pages.getCurrentPage() instanceof SatiAdPage);
        assertEquals("7001001", pages.getCurrentPage().getChapterId());
    }
}
