package com.bytedance.novel.proguard;

import android.text.TextUtils;
import android.view.View;

import com.dragon.reader.lib.ReaderLibConstants;
import com.dragon.reader.lib.model.LoadType;

import app.dialog.ReaderClient;

/**
 * The base of the reader's frame controller (ChapterPageManager): three page slots, previous,
 * current and next, each shown in a page view that it hands over, turned with turnNext and
 * turnPrevious. A PageHolderEvent shows a page in its page view. Each page that becomes the
 * current one with its lines is told it shows (the one before that it left) and is posted on the
 * event bus as a ReaderEvent.
 */
public abstract class FrameController implements ReaderComponent {
    protected ReaderClient readerClient;
    private Page shownPage;
    private int changeType = ReaderLibConstants.ChangeType.TYPE_PAGE_CHANGE;

    @Override
    public void onAttach(ReaderClient client) {
        attach(client);
    }

    @Override
    public void onDestroy() {
        release();
    }

    public void attach(ReaderClient client) {
        this.readerClient = client;
        client.getDispatcher().register(new EventListener<PageHolderEvent>() {
            @Override
            public void onEvent(PageHolderEvent event) {
                event.getPageView().setReaderClient(event.getReaderClient());
                event.getPageView().setPageData(event.getPage());
            }
        });
        // A load has put its pages in the slots: the current page may be another one now.
        client.getEventBus().register(new EventListener<PagingFinishedEvent>() {
            @Override
            public void onEvent(PagingFinishedEvent event) {
                dispatchPageHolder(new PageHolder(getCurrentData()));
            }
        });
    }

    public abstract View getPreviousView();

    public abstract View getCurrentView();

    public abstract View getNextView();

    public abstract boolean hasPrevious();

    public abstract boolean hasNext();

    public abstract void turnNext();

    public abstract void turnPrevious();

    public abstract void showCurrentPage();

    /** Whether the current page takes the turn in the given direction slot (0 previous, 2 next). */
    public abstract boolean handles(int slot);

    public abstract void setCurrentData(Page currentData, LoadType loadType);

    public abstract void loadData(LoadType loadType);

    public abstract void clearCache(ClearArgs args);

    public abstract Page getCurrentData();

    public abstract Page getPreviousData();

    public abstract Page getNextData();

    /** The page views draw again (after a change of theme or colours). */
    public void redraw() {
        getPreviousView().invalidate();
        getCurrentView().invalidate();
        getNextView().invalidate();
    }

    public void release() {
        shownPage = null;
    }

    /**
     * The holder's page is the current one: unless it is the page already shown, or a page whose
     * lines are not loaded yet, the page shown before is told it left, this one that it shows, and
     * a ReaderEvent goes out.
     */
    protected void dispatchPageHolder(PageHolder holder) {
        Page page = holder.getPage();
        if (page == null || page == shownPage || page.getLines().isEmpty()) {
            return;
        }
        if (shownPage != null) {
            shownPage.onHide();
        }
        shownPage = page;
        page.onShow();
        int type = changeType;
        changeType = ReaderLibConstants.ChangeType.TYPE_PAGE_CHANGE;
        readerClient.getEventBus().post(new ReaderEvent(page, type));
    }

    public Page getCurrentPage() {
        return getCurrentData();
    }

    public boolean hasNextPage() {
        return hasNext();
    }

    public boolean hasPreviousPage() {
        return hasPrevious();
    }

    /**
     * Goes to the chapter and page index of the given page (it may carry only those, e.g. a jump
     * from the catalog); its reader_lib_source attribute is passed to the page shown. A
     * Placeholder is posted on the event bus so that open menus close.
     */
    public void notifyChapter(Page page, int changeType) {
        if (page == null || TextUtils.isEmpty(page.getChapterId())) {
            return;
        }
        this.changeType = changeType;
        setCurrentData(page, new LoadType(changeType));
        // The reader moves elsewhere: menus listening for a Placeholder close.
        readerClient.getEventBus().post(new Placeholder());
    }
}
