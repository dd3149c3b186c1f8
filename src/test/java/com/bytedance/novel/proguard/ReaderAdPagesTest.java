package com.bytedance.novel.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.novel.view.NovelReaderActivity;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.dialog.NovelDocker;
import com.bytedance.novel.ad.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderAdPagesTest {
    private StandInServer server;
    private NovelReaderActivity activity;
    private NovelReaderView view;

    /** The book is an ad book whose config asks for a pre ad every second chapter and a mid ad every page. */
    @Before
    public void openAnAdBook() throws Exception {
        server = new StandInServer().start();
        JsonObject novel = server.novel();
        novel.getAsJsonObject("book").addProperty("is_ad_book", "1");
        novel.add("ad_config", JsonParser.parseString("{\"strategy\": 0, \"pre_ad\": {\"enable_ad\": true, \"gap\": 2},"
                + " \"middle_ad\": {\"enable_ad\": true, \"gap\": 1}, \"end_ad\": {\"enable_ad\": true},"
                + " \"exciting_ad\": {\"enable_top_entry\": true, \"free_duration\": 30}}"));
        // The first chapter runs over several pages.
        JsonArray paragraphs = novel.getAsJsonArray("chapters").get(0).getAsJsonObject().getAsJsonArray("paragraphs");
        for (int i = 0; i < 40; i++) {
            paragraphs.add("院子里的梨树又开了一回花，我在树下坐了一个下午，看蜜蜂来来去去。");
        }
        TestUtil.restartNovelSdk();
        // The reader's ad manager takes the ad slots of the site config, which loads after the start.
        TestUtil.waitFor(() -> !TextUtils.isEmpty(NovelDocker.getInstance().getAppInfo().getMidAdCodeId()));
        activity = Robolectric.buildActivity(NovelReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NovelReaderActivity.class)
                        .putExtra("NOVEL_ID", "7001").putExtra("CHAPTER_ID", "7001001")).setup().get();
        TestUtil.idleFor(2000);
        view = activity.findViewById(R.id.novel_reader_container);
    }

    @After
    public void stop() {
        server.stop();
    }

    private FrameController pages() {
        return view.getReaderClient().getFrameController();
    }

    /** Turns to the next page the reader shows. */
    private Page next() {
        FrameController pages = pages();
        Page before = pages.getCurrentPage();
        assertTrue(view.getPager().nextPage());
        TestUtil.waitFor(() -> pages.getCurrentPage() != before);
        return pages.getCurrentPage();
    }

    /** The ad page's line is in the page view, with the stand-in ad's view in it. */
    private static void assertShowsItsAd(Page page) {
        AdLine line = (AdLine) page.getLineList().get(0);
        TestUtil.idleFor(100);
        assertTrue(line.hasAttach());
        assertTrue(line.getView().getParent() instanceof PageView);
        assertEquals(1, ((ViewGroup) line.getView()).getChildCount());
    }

    private static BaseAdEndLine endLine(Page page) {
        for (Object line : page.getLineList()) {
            if (line instanceof BaseAdEndLine) {
                return (BaseAdEndLine) line;
            }
        }
        return null;
    }

    @Test
    public void anAdBookShowsPreMiddleAndEndAdsBetweenItsPages() {
        int middle = 0;
        // The end ad loads as a chapter is laid out, unless the pre ad's load is still in flight;
        // the reader lays out the next chapters at once, so this asks again as a later chapter
        // would, until the end ad is there for the first chapter's end.
        AdManager ads = AdManager.Companion.create((NovelClient2) view.getReaderClient());
        TestUtil.waitFor(() -> {
            ads.preLoadAd(1, AdConfig.Companion.getEND_AD_TAG());
            return !ads.getEndAdQueue().isEmpty();
        });
        Page page = pages().getCurrentPage();
        Page last = page;
        while ("7001001".equals(page.getChapterId())) {
            if (page instanceof AdPage) {
                middle++;
                assertShowsItsAd(page);
            }
            last = page;
            page = next();
        }
        assertTrue(middle > 0);
        // The next chapter has no pre ad: the chapter ends on its text, with the end ad line.
        assertFalse(last instanceof AdPage);
        assertNotNull(endLine(last));
        // The second chapter (one page) closes with the pre ad page of the third.
        page = next();
        assertEquals("7001002", page.getChapterId());
        assertTrue(page instanceof AdPage);
        assertShowsItsAd(page);
        // Back on the first chapter's end, its end ad (loaded once the pre ad's load has answered)
        // shows under the text, taken in when a page view next holds that page, once the ad has
        // come (or already, if it came while the page was beside the one shown).
        BaseAdEndLine end = endLine(last);
        TestUtil.waitFor(() -> !ads.getEndAdQueue().isEmpty() || end.getView() != null);
        FrameController pages = pages();
        while (!"7001001".equals(pages.getCurrentPage().getChapterId())) {
            Page before = pages.getCurrentPage();
            assertTrue(view.getPager().previousPage());
            TestUtil.waitFor(() -> pages.getCurrentPage() != before);
        }
        assertTrue(endLine(pages.getCurrentPage()).getView().getParent() instanceof PageView);
    }

    /** The reward video entry at the top of the page: its video, watched, gives ad-free time. */
    @Test
    public void theRewardVideoEntryGivesAdFreeTimeWithoutAdPages() {
        FrameController pages = pages();
        BaseEncourageLine entry = null;
        // The cover has no entry; the chapter's text pages have it.
        for (Object line : next().getLineList()) {
            if (line instanceof BaseEncourageLine) {
                entry = (BaseEncourageLine) line;
            }
        }
        entry.getView().findViewById(R.id.rll_encourage_button).performClick();
        TestUtil.idleFor(500);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The stand-in video covers the screen; a tap closes it, watched to the end.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        TestUtil.idleFor(500);
        assertTrue(entry.getLineState().isFreeAdActive());
        while ("7001001".equals(pages.getCurrentPage().getChapterId())) {
            Page before = pages.getCurrentPage();
            assertTrue(view.getPager().nextPage());
            TestUtil.waitFor(() -> pages.getCurrentPage() != before);
            assertFalse(pages.getCurrentPage() instanceof AdPage);
        }
        assertEquals("7001002", pages.getCurrentPage().getChapterId());
    }
}
