package com.bytedance.novel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.graphics.drawable.ColorDrawable;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.data.item.NovelChapterInfo;
import com.bytedance.novel.data.timer.ReadingDurationTimer;
import com.bytedance.novel.data.request.ReqAutoPayArgs;
import com.bytedance.novel.data.request.RequestAutoPay;
import com.bytedance.novel.data.request.RequestBase;
import com.bytedance.novel.data.request.RequestPreSinglePayInfo;
import com.bytedance.novel.data.request.RequestSinglePay;
import com.bytedance.novel.data.request.SinglePayArg;
import com.bytedance.novel.proguard.ChapterInfoWrapper;
import com.bytedance.novel.proguard.Disposable;
import com.bytedance.novel.proguard.FrameController;
import com.bytedance.novel.proguard.NovelClient2;
import com.bytedance.novel.proguard.NovelException;
import com.bytedance.novel.proguard.Observer3;
import com.bytedance.novel.proguard.Page;
import com.bytedance.novel.proguard.PageView;
import com.bytedance.novel.proguard.PageViewLayout;
import com.bytedance.novel.proguard.PurchaseView;
import com.bytedance.novel.proguard.ShelfTipScheduler;
import com.bytedance.novel.proguard.TextLine;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.cwei.duodu.TestUtil;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NovelReaderActivityTest extends TestUtil.NovelSdkTest {

    private static Intent reader(String novelId, String chapterId) {
        return new Intent(RuntimeEnvironment.getApplication(), NovelReaderActivity.class)
                .putExtra("NOVEL_ID", novelId).putExtra("CHAPTER_ID", chapterId);
    }

    /** Opens the book at the chapter and lets it load. */
    private static NovelReaderActivity open(String chapterId) {
        NovelReaderActivity activity = Robolectric.buildActivity(NovelReaderActivity.class, reader("7001", chapterId))
                .setup().get();
        TestUtil.idleFor(2000);
        return activity;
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
        tap(view, 5 / 6f);
    }

    private static void tap(View view, float across) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() * across;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theShelfTipShowsWhenTheReadingTimeIsUpUntilSnoozed() throws Exception {
        ActivityController<NovelReaderActivity> controller =
                Robolectric.buildActivity(NovelReaderActivity.class, reader("7001", "7001001")).setup();
        TestUtil.idleFor(2000);
        java.lang.reflect.Field field = NovelReaderActivity.class.getDeclaredField("shelfTipScheduler");
        field.setAccessible(true);
        ShelfTipScheduler scheduler = (ShelfTipScheduler) field.get(controller.get());
        ViewGroup cover = controller.get().findViewById(R.id.native_novel_cover_view);
        int before = cover.getChildCount();
        // What the scheduler's timer runs when the time is up.
        scheduler.showTip();
        TestUtil.idleFor(100);
        assertEquals(before + 1, cover.getChildCount());
        assertEquals(controller.get().getString(R.string.novel_shelf_tip),
                ((TextView) cover.getChildAt(before)).getText().toString());
        scheduler.snooze();
        assertEquals(before, cover.getChildCount());
        controller.destroy();
        assertTrue(!scheduler.isActive());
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

        // The next chapter's page waits in the next page view, which the turn brings into view.
        View next = pages.getNextView();
        assertEquals("7001002", ((PageView) next).getPageData().getChapterId());
        // Each page view takes the theme's background colour.
        assertEquals(view.getReaderClient().getReaderConfig().getBackgroundColor(), ((ColorDrawable) next.getBackground()).getColor());
        tapRightThird(view);
        TestUtil.waitFor(() -> "7001002".equals(pages.getCurrentPage().getChapterId()));
        assertTrue(text(pages.getCurrentPage()).startsWith("第二章 梨花"));
        assertSame(next, pages.getCurrentView());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.INVISIBLE, pages.getPreviousView().getVisibility());
    }

    private static String rowTitle(NovelReaderView view, int position) {
        View row = view.catalogListView.getAdapter().getView(position, null, view.catalogListView);
        return ((TextView) row.findViewById(R.id.novel_reader_catalog_item_title)).getText().toString();
    }

    @Test
    public void catalogListsTheChaptersSortsThemAndJumpsToOne() {
        NovelReaderActivity activity = open("7001001");
        NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
        view.openCatalog();
        TestUtil.idleFor(300);
        assertEquals(3, view.catalogListView.getAdapter().getCount());
        assertEquals("第一章 搬家", rowTitle(view, 0));

        activity.findViewById(R.id.chapter_sort).performClick();
        assertEquals("第三章 夏夜", rowTitle(view, 0));

        view.catalogListView.performItemClick(null, 1, 1);
        FrameController pages = view.getReaderClient().getFrameController();
        // The jump shows the chapter's page once its lines are loaded.
        TestUtil.waitFor(() -> "7001002".equals(pages.getCurrentPage().getChapterId())
                && !pages.getCurrentPage().getLineList().isEmpty());
        assertTrue(text(pages.getCurrentPage()).startsWith("第二章 梨花"));
    }

    @Test
    public void leavingOffersTheShelfAndReportsTheProgress() {
        ActivityController<NovelReaderActivity> controller =
                Robolectric.buildActivity(NovelReaderActivity.class, reader("7001", "7001001")).setup();
        NovelReaderActivity activity = controller.get();
        TestUtil.idleFor(2000);
        NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
        // The reader menu that opens with the book is closed first.
        ShadowDialog.getLatestDialog().dismiss();
        tapRightThird(view);
        TestUtil.idleFor(1500);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加入书架", shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> "1".equals(server.novel().getAsJsonObject("book").get("in_bookshelf").getAsString()));
        TestUtil.waitFor(activity::isFinishing);

        controller.pause().stop().destroy();
        TestUtil.waitFor(() -> server.novel().getAsJsonObject("progress").has("7001"));
        assertEquals("7001001", server.novel().getAsJsonObject("progress").getAsJsonObject("7001").get("item_id").getAsString());
        TestUtil.waitFor(() -> server.novel().get("read_seconds").getAsLong() > 0);
        // Today's reading time on the device counts the pages read.
        assertTrue(ReadingDurationTimer.INSTANCE.getReadingDuration() >= 1250);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void coverMenuSettingsTipsAndGuide() {
        NovelReaderActivity activity = open("7001001");
        NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
        StringBuilder cover = new StringBuilder();
        collectTexts(view.getPager(), cover);
        assertTrue(cover.toString(), cover.toString().contains("山居小记|林溪|420|字|字数|"));
        assertTrue(activity.findViewById(R.id.book_cover_score).isShown());
        // A slow drag on the cover reaches the activity's cover-scroll listener once.
        int[] scrolls = {0};
        activity.setPageScrollListener(() -> scrolls[0]++);
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * 0.8f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, view.getWidth() * 0.6f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, view.getWidth() * 0.5f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, view.getWidth() * 0.5f, y, 0));
        assertEquals(1, scrolls[0]);
        // Before the first page the tip says so.
        tap(view, 1 / 6f);
        TextView tip = activity.findViewById(R.id.novel_tips_first_chapter);
        assertTrue(tip.isShown());
        assertEquals(activity.getString(R.string.tips_first_chapter), tip.getText().toString());

        ShadowDialog.getLatestDialog().dismiss();
        tapRightThird(view);
        TestUtil.idleFor(500);
        FrameController pages = view.getReaderClient().getFrameController();
        int textSize = ((TextLine) pages.getCurrentPage().getLineList().get(1)).getTextSize();

        tap(view, 0.5f);
        TestUtil.idleFor(300);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.theme_black).performClick();
        assertTrue(menu.findViewById(R.id.theme_black).isSelected());
        assertEquals(5, view.getReaderClient().getReaderConfig().getTheme());
        for (int i = 0; i < 4; i++) {
            menu.findViewById(R.id.reader_menu_font_larger).performClick();
        }
        TestUtil.idleFor(500);
        // The page is laid out again in the larger font.
        assertTrue(((TextLine) pages.getCurrentPage().getLineList().get(1)).getTextSize() > textSize);
        assertTrue(text(pages.getCurrentPage()).startsWith("第一章 搬家"));

        // In the up-down mode the reader shows its guide once the catalog closes.
        menu.findViewById(R.id.page_turning_mode_up_down).performClick();
        assertTrue(menu.findViewById(R.id.page_turning_mode_up_down).isSelected());
        menu.dismiss();
        view.openCatalog();
        TestUtil.idleFor(500);
        view.closeCatalog();
        TestUtil.idleFor(500);
        assertTrue(activity.findViewById(R.id.new_user_guide_v_container).isShown());

        // The menu's progress bar moves to the chapter it stops at.
        view.showReaderMenu(null);
        android.widget.SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.reader_menu_chapter_progress);
        bar.setProgress(1);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestUtil.waitFor(() -> "7001002".equals(pages.getCurrentPage().getChapterId()));
    }

    /** Runs a request off the main thread; the answer (a result or a Throwable) lands in the array. */
    private static <I, O> Object[] run(RequestBase<I, O> request, I input) {
        Object[] answer = new Object[1];
        request.asyncRun(input, new Observer3<O>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(O result) {
                answer[0] = result;
            }

            @Override
            public void onError(Throwable e) {
                answer[0] = e;
            }
        });
        TestUtil.waitFor(() -> answer[0] != null);
        return answer;
    }

    @Test
    public void thePaidChapterShowsThePayWallAndPayingIsRefused() {
        NovelReaderActivity activity = open("7001003");
        NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
        ShadowDialog.getLatestDialog().dismiss();
        FrameController pages = view.getReaderClient().getFrameController();
        assertEquals("7001003", pages.getCurrentPage().getChapterId());
        // Only the preview comes before the pay wall.
        String preview = text(pages.getCurrentPage());
        assertTrue(preview, preview.contains("蛙声") && !preview.contains("廊下"));
        tapRightThird(view);
        TestUtil.idleFor(500);
        assertTrue(pages.getCurrentPage().getLineList().get(0) instanceof PurchaseView);
        assertTrue(((PurchaseView) pages.getCurrentPage().getLineList().get(0)).getView().isAttachedToWindow());
        // The page's top layer shows the purchase page.
        PurchaseWebView purchase = (PurchaseWebView) ((PurchaseView) pages.getCurrentPage().getLineList().get(0)).getView();
        PageViewLayout pageView = (PageViewLayout) purchase.getParent().getParent();
        assertEquals(pageView.getTopView(), purchase.getParent());
        String url = shadowOf((android.webkit.WebView) purchase.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("/novel_reader/page/pay-page.html"));
        // The catalog locks it.
        view.openCatalog();
        TestUtil.idleFor(300);
        View row = view.catalogListView.getAdapter().getView(2, null, view.catalogListView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.novel_reader_catalog_item_lock).getVisibility());

        NovelChapterInfo chapter = ((ChapterInfoWrapper) view.catalogListView.getAdapter().getItem(2)).getChapterInfo();
        SinglePayArg payArg = (SinglePayArg) run(new RequestPreSinglePayInfo(), chapter)[0];
        assertEquals(10, payArg.getPurchaseInfo().getData().getPrice());
        assertEquals(0, payArg.getAccountInfo().getBalance());
        Object paid = run(new RequestSinglePay(), payArg)[0];
        assertTrue(String.valueOf(paid), paid instanceof NovelException);
        Object autoPaid = run(new RequestAutoPay((NovelClient2) view.getReaderClient()),
                new ReqAutoPayArgs("7001", "7001003", "7001003"))[0];
        assertTrue(((Throwable) autoPaid).getMessage().endsWith("msg=unpaid"));
    }

    @Test
    public void theMenusAddToShelfButtonPutsTheBookOnTheShelf() {
        NovelReaderActivity activity = open("7001001");
        ShadowDialog.getLatestDialog().dismiss();
        NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
        tap(view, 0.5f);
        TestUtil.idleFor(300);
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView button = menu.findViewById(R.id.add_bookshelf);
        assertEquals("加入书架", button.getText().toString());
        button.performClick();
        TestUtil.waitFor(() -> "1".equals(server.novel().getAsJsonObject("book").get("in_bookshelf").getAsString()));
        TestUtil.waitFor(() -> !button.isShown());
    }

    @Test
    public void missingChapterIdEndsTheScreen() {
        NovelReaderActivity activity = Robolectric.buildActivity(NovelReaderActivity.class, reader("7001", null))
                .create().get();
        assertTrue(activity.isFinishing());
    }
}
