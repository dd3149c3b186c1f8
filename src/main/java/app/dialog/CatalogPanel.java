/*
 * Drives the reader's table-of-contents drawer. It binds the drawer header views and the chapter
 * list, colors them from the theme table inherited from ReaderPanel, and opens a book detail page
 * when the header click area is tapped. The constructor must assign every view field before it
 * calls setTheme, because setTheme and refreshItemStyles read those fields. A theme change flows
 * from setTheme into refreshItemStyles, which restyles each attached row through styleItem. In
 * styleItem a visible lock dims a row and the current chapter's title is highlighted.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.novel.data.NovelDataManager;
import com.bytedance.novel.data.net.NetConfigKt;
import com.bytedance.novel.data.source.DataSource;
import com.bytedance.novel.data.source.NovelDataSource;
import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.BookData;
import com.bytedance.novel.proguard.BookInfoProvider;
import com.bytedance.novel.proguard.BusinessService;
import com.bytedance.novel.proguard.NovelClient2;
import com.bytedance.novel.proguard.ServiceRegistry;
import com.bytedance.novel.proguard.UrlBuilder;
import com.bytedance.novel.reader.view.catalog.CatalogPresenter;

@Keep
public final class CatalogPanel extends app.dialog.ReaderPanel {

    /**
     * Header views are looked up once in the constructor from titleView, and each lookup is
     * null-checked before the cast, so a layout without one of these ids fails at construction.
     */
    private LinearLayout topContainer;
    private ListView listView;
    private TextView bookNameView;
    private TextView bookAuthorView;

    private RelativeLayout titleContainer;

    private RelativeLayout clickArea;

    public CatalogPanel(Activity activity, ViewGroup titleView,
        ListView listView, final ReaderClient client) {
        super(activity, client);
        Intrinsics.checkParameterIsNotNull(titleView, "titleView");
        Intrinsics.checkParameterIsNotNull(listView, "listView");
        Intrinsics.checkParameterIsNotNull(client, "client");
        this.listView = listView;

        View tempTopContainer = titleView.findViewById(R.id.drawer_content_top);
        Intrinsics.checkExpressionValueIsNotNull(tempTopContainer,
            "titleView.findViewById(R.id.drawer_content_top)");
        this.topContainer = (LinearLayout) tempTopContainer;
        View tempBookNameView = titleView.findViewById(R.id.book_name);
        Intrinsics.checkExpressionValueIsNotNull(tempBookNameView,
            "titleView.findViewById(R.id.book_name)");
        this.bookNameView = (TextView) tempBookNameView;
        View tempBookAuthorView = titleView.findViewById(R.id.book_author);
        Intrinsics.checkExpressionValueIsNotNull(tempBookAuthorView,
            "titleView.findViewById(R.id.book_author)");
        this.bookAuthorView = (TextView) tempBookAuthorView;
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        View tempTitleContainer = titleView.findViewById(R.id.drawer_title_container);
        Intrinsics.checkExpressionValueIsNotNull(tempTitleContainer,
            "titleView.findViewById(R\u2026d.drawer_title_container)");
        this.titleContainer = (RelativeLayout) tempTitleContainer;

        // The book id is read once here and captured by the click listener. The data-source lookup
        // below re-reads the provider at click time, but the fallback URL always uses this
        // captured id.
        BookInfoProvider bookInfoProvider = client.getBookInfoProvider();
        Intrinsics.checkExpressionValueIsNotNull(bookInfoProvider, "client.bookInfoProvider");
        BookData bookData = bookInfoProvider.getBookData();
        Intrinsics.checkExpressionValueIsNotNull(bookData, "client.bookInfoProvider.bookData");
        final String bookId = bookData.getBookId();

        View tempClickArea = titleView.findViewById(R.id.drawer_click_area);
        Intrinsics.checkExpressionValueIsNotNull(tempClickArea,
            "titleView.findViewById(R.id.drawer_click_area)");
        this.clickArea = (RelativeLayout) tempClickArea;
        this.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The URL is resolved in order: first the data source's book URL for NovelClient2
                // clients, then a URL built from the fixed template. Nothing is opened when both
                // come out empty.
                String detailUrl = "";
                if (client instanceof NovelClient2) {
                    DataSource dataSource = NovelDataSource.INSTANCE
                        .getDataSource(((NovelClient2) client).getBookInfoProvider().getBookData().getBookId());
                    if (dataSource != null) {
                        detailUrl = dataSource.getBookUrl();
                    }
                }

                // For the fallback, urlFill fills the template's two placeholders from ids, both
                // with the same book id. The result then passes through the service's appendParams
                // and UrlBuilder. Without a registered BUSINESS service the URL stays empty.
                if (TextUtils.isEmpty(detailUrl)) {
                    BusinessService service = (BusinessService) ServiceRegistry.
                        INSTANCE.getService("BUSINESS");
                    if (service != null && client != null) {
                        String[] ids = new String[2];
                        Intrinsics.checkExpressionValueIsNotNull(bookId, "id");
                        ids[0] = bookId;
                        Intrinsics.checkExpressionValueIsNotNull(bookId, "id");
                        ids[1] = bookId;
                        detailUrl = UrlBuilder.build(
                            UrlBuilder.INSTANCE,
                            service.appendParams(NetConfigKt.urlFill(
                                "https://novel.service.example/feoffline/novel/book/page/v1"
                                    + "/index.html?novel_id=__N_U_P_HOLDER__&book_id=__N_U_P_HOLDER__",
                                ids)),
                            null,
                            2,
                            null);
                    }
                }

                // The page is opened with the client's context and an empty Bundle.
                if (!TextUtils.isEmpty(detailUrl)) {
                    Context context = client.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "client.context");
                    Uri uri = Uri.parse(detailUrl);
                    Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(detailUrl)");
                    NovelPageLauncher.INSTANCE.open(
                        context,
                        uri,
                        new Bundle(),
                        null);
                }
            }
        });
        // The presenter is attached before the first theme pass. setTheme(getTheme()) then applies
        // colors now that every view field is set, since ReaderPanel's constructor only stores the
        // theme number.
        attachPresenter(new CatalogPresenter(this));
        setTheme(getTheme());
    }

    /**
     * The theme is stored in the base class first, so the color lookups below already use the new
     * value. The top container uses table tag 3 and the book name tag 1, both at full alpha, and
     * the author uses tag 1 at 0.4. Rows are restyled last.
     */
    @Override
    public void setTheme(int theme) {
        super.setTheme(theme);

        topContainer.setBackgroundColor(getThemeColor(this, 3, 0.0F, 2, null));
        bookNameView.setTextColor(getThemeColor(this, 1, 0.0F, 2, null));
        bookAuthorView.setTextColor(getThemeColor(1, 0.4f));

        refreshItemStyles();
    }

    /**
     * Used by refreshItemStyles: when bit 2 of mask is set, chapterId is replaced with an empty
     * string before styleItem runs. marker is not read.
     */
    public static void styleItem$default(CatalogPanel panel, ViewGroup itemContainer, String chapterId,
        int mask, Object marker) {
        if ((mask & 2) != 0) {
            chapterId = "";
        }
        panel.styleItem(itemContainer, chapterId);
    }

    /**
     * Colors one catalog row. itemContainer must contain the divider, header, title, remark and
     * lock views, because only the lock lookup is checked and the others are used directly.
     */
    public final void styleItem(ViewGroup itemContainer, String chapterId) {
        Intrinsics.checkParameterIsNotNull(itemContainer, "itemContainer");
        View divider = itemContainer.findViewById(R.id.catalog_item_divider);
        divider.setBackgroundColor(getThemeColor(1, 0.08f));

        RelativeLayout headerTitleContainer = (RelativeLayout) itemContainer.findViewById(R.id.reader_drawer_header);
        headerTitleContainer.setBackgroundColor(getThemeColor(this, 4, 0.0F, 2, null));
        TextView titleTv = itemContainer.findViewById(R.id.novel_reader_catalog_item_title);
        int theme = getTheme();
        if (theme == 5) {
            titleTv.setTextColor(getThemeColor(this, 1, 0.0F, 2, null));
        } else {
            titleTv.setTextColor(getThemeColor(this, 1, 0.0F, 2, null));
        }
        TextView remarkView = itemContainer.findViewById(R.id.novel_reader_catalog_item_remark);
        remarkView.setTextColor(getThemeColor(this, 2, 0.0F, 2, null));
        ImageView lock = itemContainer.findViewById(R.id.novel_reader_catalog_item_lock);
        Intrinsics.checkExpressionValueIsNotNull(lock, "lock");
        // A visible lock dims both the title and the remark to 40% opacity.
        if (lock.getVisibility() == View.VISIBLE) {
            titleTv.setTextColor(getThemeColor(1, 0.4f));
            remarkView.setTextColor(getThemeColor(1, 0.4f));
        }

        // This runs last, so it overrides the lock dimming: a row whose chapterId contains the
        // current chapter item id gets a title in table tag 2 at full alpha.
        if (StringsKt.contains$default(chapterId, NovelDataManager.INSTANCE.getCurrentChapterItemId(), false, 2, null)) {
            titleTv.setTextColor(getThemeColor(this, 2, 0.0F, 2, null));
        }
    }

    /**
     * Only the rows the ListView currently holds as children are walked, so rows attached later
     * are not touched by this pass.
     */
    public final void refreshItemStyles() {
        ListView listView = this.listView;

        int itemCount = listView.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View child = listView.getChildAt(i);
            if (child instanceof ViewGroup) {
                styleItem$default(this, (ViewGroup) child, null, 2, null);
            }
        }
    }

    /**
     * Only the base cleanup runs here: the presenter is destroyed and the activity is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
