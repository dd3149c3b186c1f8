package com.bytedance.novel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.FrameController;
import com.bytedance.novel.proguard.Page;
import com.bytedance.novel.proguard.TextLine;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelReaderActivityTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer().start();
        TestUtil.restartNovelSdk();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Intent reader(String novelId, String chapterId) {
        return new Intent(RuntimeEnvironment.getApplication(), NovelReaderActivity.class)
                .putExtra("NOVEL_ID", novelId).putExtra("CHAPTER_ID", chapterId);
    }

    private static String text(Page page) {
        StringBuilder text = new StringBuilder();
        for (Object line : page.getLineList()) {
            if (line instanceof TextLine) {
                text.append(((TextLine) line).getText());
            }
        }
        return text.toString();
    }

    private static void tapRightThird(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() * 5 / 6f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensTheBookAndTurnsPagesIntoTheNextChapter() {
        NovelReaderActivity activity = Robolectric.buildActivity(NovelReaderActivity.class, reader("7001", "7001001"))
                .setup().get();
        TestUtil.idleFor(3000);
        NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
        FrameController pages = view.getReaderClient().getFrameController();
        // The book opens on the first chapter: on its cover, page 0, with the chapter's text next;
        // without the cover (its A/B value, "0" from the docker once a channel page has started
        // in this process) on the text.
        assertEquals("7001001", pages.getCurrentPage().getChapterId());
        if (!text(pages.getCurrentPage()).startsWith("第一章 搬家")) {
            tapRightThird(view);
            TestUtil.idleFor(500);
        }
        String text = text(pages.getCurrentPage());
        assertTrue(text, text.startsWith("第一章 搬家") && text.contains("三月的最后一天，我把书和锅装上车"));

        tapRightThird(view);
        TestUtil.waitFor(() -> "7001002".equals(pages.getCurrentPage().getChapterId()));
        assertTrue(text(pages.getCurrentPage()).startsWith("第二章 梨花"));
    }

    @Test
    public void missingChapterIdEndsTheScreen() {
        NovelReaderActivity activity = Robolectric.buildActivity(NovelReaderActivity.class, reader("7001", null))
                .create().get();
        assertTrue(activity.isFinishing());
    }
}
