package com.bytedance.novel.reader.lib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bytedance.novel.proguard.BaseIndexProvider;
import com.bytedance.novel.proguard.CatalogSort;
import com.bytedance.novel.proguard.ChapterChangedArgs;
import com.bytedance.novel.proguard.DensityUtils;
import com.bytedance.novel.proguard.FramePager;
import com.bytedance.novel.proguard.IndexData;
import com.bytedance.novel.proguard.NovelReaderConfig;
import com.bytedance.novel.proguard.Page;
import com.bytedance.novel.proguard.Selection;

import com.dragon.reader.lib.ReaderLibConstants;

import java.util.Collections;

import app.dialog.ReaderClient;

/**
 * The reader view: the page area (FramePager) inside a drawer layout whose start drawer holds the
 * catalog (a title view made by createDrawerTitleView, the chapter list and a loading indicator).
 * A ReaderClient is set on it; the hooks below let a subclass add its parts: the catalog adapter,
 * the drawer title, the reader menu, listeners on the client's events.
 *
 * A tap in the middle of the page asks for the reader menu (showReaderMenu); a chapter chosen in
 * the catalog (or by switchChapter) is posted as ChapterChangedArgs on the client's event bus,
 * whose listeners (bindReaderClient) move the frame controller there.
 */
public class BaseReaderView extends FrameLayout implements FramePager.Listener {
    /** reader_lib_source of a chapter chosen in the catalog. */
    public static final int SOURCE_CATALOG = 2;

    protected ReaderClient readerClient;
    protected DrawerLayout drawerLayout;
    /** The page area. */
    protected FramePager pager;
    /** The same page area, under the name the frame code uses. */
    protected FramePager framePager;
    public ListView catalogListView;
    protected LinearLayout drawerContent;
    protected ProgressBar catalogLoadingView;
    protected TextView bookNameView;
    protected TextView totalChaptersView;
    protected TextView sortTextView;
    protected ImageView sortIconView;
    protected ListAdapter catalogAdapter;

    /** Flips the catalog order. */
    protected View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (readerClient == null) {
                return;
            }
            NovelReaderConfig config = readerClient.getReaderConfig();
            config.setCatalogAscending(!config.isCatalogAscending());
            updateTitleViews();
            updateCatalog();
        }
    };

    public BaseReaderView(Context context) {
        this(context, null);
    }

    public BaseReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawerLayout = new DrawerLayout(context);
        pager = new FramePager(context);
        framePager = pager;
        pager.setListener(this);
        drawerLayout.addView(pager, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        drawerContent = new LinearLayout(context);
        drawerContent.setOrientation(LinearLayout.VERTICAL);
        drawerContent.setClickable(true);
        int drawerWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(
                drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        drawerParams.gravity = Gravity.START;
        drawerLayout.addView(drawerContent, drawerParams);

        catalogLoadingView = new ProgressBar(context);
        catalogLoadingView.setVisibility(View.GONE);
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER_HORIZONTAL;
        drawerContent.addView(catalogLoadingView, loadingParams);

        catalogListView = new ListView(context);
        catalogListView.setFastScrollEnabled(true);
        catalogListView.setDivider(null);
        catalogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCatalogItemClick(position);
            }
        });
        drawerContent.addView(catalogListView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        addView(drawerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The page area, a ReaderPager with page listeners. */
    public FramePager getPager() {
        return pager;
    }

    public ReaderClient getReaderClient() {
        return readerClient;
    }

    /**
     * Sets the client: initReaderClient runs first, then the page area shows the client's pages
     * and onReaderClientBound builds the catalog drawer and binds the listeners.
     */
    public void setReaderClient(ReaderClient client) {
        this.readerClient = client;
        if (client == null) {
            return;
        }
        initReaderClient(client);
        pager.bindClient(client);
        onReaderClientBound(client);
    }

    /** Hook run first when a client is set. */
    protected void initReaderClient(ReaderClient client) {
    }

    /** Builds the catalog drawer for the client, binds its listeners and applies the theme. */
    protected void onReaderClientBound(ReaderClient client) {
        if (client == null) {
            return;
        }
        View title = createDrawerTitleView(drawerContent);
        if (title != null && title.getParent() == null) {
            drawerContent.addView(title, 0);
        }
        catalogAdapter = createIndexAdapter(client);
        catalogListView.setAdapter(catalogAdapter);
        bindReaderClient(client);
        updateThemeLayout();
    }

    /** The catalog's list adapter; none by default. */
    protected ListAdapter createIndexAdapter(ReaderClient client) {
        return null;
    }

    /** The view above the chapter list in the catalog drawer; none by default. */
    protected View createDrawerTitleView(LinearLayout drawerContent) {
        return null;
    }

    /** Hook for a subclass to listen to the client's events. */
    protected void bindReaderClient(ReaderClient client) {
    }

    /** The catalog's data arrived: the reading position is opened if no page shows yet. */
    protected void onReaderDataLoaded() {
        if (readerClient == null) {
            return;
        }
        if (readerClient.getFrameController().getCurrentPage() == null) {
            openReadingPosition();
        }
        updateCatalog();
        updateTitleViews();
    }

    /** Opens the catalog's reading position (the chapter the book was opened at), else its first chapter. */
    private void openReadingPosition() {
        BaseIndexProvider index = readerClient.getIndexProvider();
        CatalogSort position = index.getCurrentPosition();
        String id = position == null ? "" : position.getChapterId();
        if (TextUtils.isEmpty(id) || index.getChapterIndex(id) < 0) {
            id = index.getChapterIdAt(0);
        }
        if (!TextUtils.isEmpty(id)) {
            readerClient.getFrameController().notifyChapter(new Page(id, 0, "", Collections.emptyList()),
                    ReaderLibConstants.ChangeType.TYPE_CHAPTER_CHANGE);
        }
    }

    /** Shows the reader menu made by createReaderMenuDialog, anchored at the selection. */
    public void showReaderMenu(Selection selection) {
        Dialog dialog = createReaderMenuDialog(selection);
        if (dialog != null) {
            dialog.show();
        }
    }

    /** The reader menu; none by default. */
    protected Dialog createReaderMenuDialog(Selection selection) {
        return null;
    }

    @Override
    public void onMenuRequested(Selection selection) {
        showReaderMenu(selection);
    }

    @Override
    public void onPageTurned(boolean forward) {
        onScrollChanged(pager, 0);
    }

    /** The page area moved (a page was turned); scrollState 0 means it came to rest. */
    public void onScrollChanged(View view, int scrollState) {
    }

    /**
     * Goes to a chapter: posts ChapterChangedArgs (with the page index and the reader_lib_source
     * code) on the client's event bus.
     */
    public void switchChapter(String chapterId, int pageIndex, int source) {
        if (readerClient == null || chapterId == null || chapterId.isEmpty()) {
            return;
        }
        String bookId = readerClient.getBookInfoProvider().getBookData().getBookId();
        ChapterChangedArgs args = new ChapterChangedArgs(bookId, chapterId, pageIndex);
        args.setSource(source);
        readerClient.getEventBus().post(args);
    }

    /** Applies changed settings (theme, font, page turn mode) to the pages and the drawer. */
    public void refreshReaderInfo() {
        updateThemeLayout();
        pager.refresh();
    }

    public void openCatalog() {
        updateCatalog();
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeCatalog() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    protected void onCatalogItemClick(int position) {
        if (readerClient == null) {
            return;
        }
        String chapterId = null;
        Object item = catalogAdapter == null ? null : catalogAdapter.getItem(position);
        if (item instanceof IndexData) {
            chapterId = ((IndexData) item).getIndexId();
        }
        if (chapterId == null || chapterId.isEmpty()) {
            BaseIndexProvider index = readerClient.getIndexProvider();
            int chapterIndex = readerClient.getReaderConfig().isCatalogAscending()
                    ? position : index.getChapterCount() - 1 - position;
            chapterId = index.getChapterIdAt(chapterIndex);
        }
        switchChapter(chapterId, 0, SOURCE_CATALOG);
        closeCatalog();
    }

    /** The catalog's data changed: the list is shown again. */
    public void updateCatalog() {
        // The chapter adapter gets the index provider's chapters, reversed for a descending catalog.
        if (catalogAdapter instanceof app.dialog.CatalogAdapter && readerClient != null) {
            java.util.List<com.bytedance.novel.proguard.ChapterInfoWrapper> chapters = new java.util.ArrayList<>();
            for (IndexData item : readerClient.getIndexProvider().getChapterList()) {
                if (item instanceof com.bytedance.novel.proguard.ChapterInfoWrapper) {
                    chapters.add((com.bytedance.novel.proguard.ChapterInfoWrapper) item);
                }
            }
            if (!readerClient.getReaderConfig().isCatalogAscending()) {
                java.util.Collections.reverse(chapters);
            }
            ((app.dialog.CatalogAdapter) catalogAdapter).setItems(chapters, false);
        }
        if (catalogAdapter instanceof BaseAdapter) {
            ((BaseAdapter) catalogAdapter).notifyDataSetChanged();
        }
    }

    public void hideCatalogLoading() {
        catalogLoadingView.setVisibility(View.GONE);
    }

    /** Fills the drawer title views; a subclass sets its texts. */
    public void updateTitleViews() {
        if (sortIconView != null) {
            sortIconView.setImageResource(getAscendSortDrawableRes());
        }
    }

    /** Icon of the catalog order button; none by default. */
    protected int getAscendSortDrawableRes() {
        return 0;
    }

    /** Thumb of the catalog's fast scroll bar; none by default. */
    protected Drawable getCatalogFastScrollDrawable() {
        return null;
    }

    /** Moves the drawer content down, e.g. below a status bar. */
    protected void setTopPadding(int topPadding) {
        drawerContent.setPadding(drawerContent.getPaddingLeft(), drawerContent.getPaddingTop() + topPadding,
                drawerContent.getPaddingRight(), drawerContent.getPaddingBottom());
    }

    /** Paints the drawer and the pages in the theme's colours. */
    public void updateThemeLayout() {
        if (readerClient == null) {
            return;
        }
        NovelReaderConfig config = readerClient.getReaderConfig();
        drawerContent.setBackgroundColor(config.getBackgroundColor());
        Drawable thumb = getCatalogFastScrollDrawable();
        if (thumb != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            catalogListView.setVerticalScrollbarThumbDrawable(thumb);
        }
        updateCatalog();
        updateTitleViews();
        pager.invalidate();
        readerClient.getFrameController().redraw();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /** The activity this view lives in, or null. */
    public Activity getActivity() {
        return DensityUtils.findActivity(getContext());
    }
}
