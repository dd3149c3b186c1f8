/*
 * Contract for a book data backend. It reports its type and two URLs, and answers a DataRequest
 * through either a returned NovelBaseData or a DataCallback. It also adds a book to the shelf with
 * an Observer3 result, takes reading-progress pages, and releases resources in onDestroy.
 */
package com.bytedance.novel.data.source;

import android.content.Context;

import com.bytedance.novel.data.NovelBaseData;
import com.bytedance.novel.data.item.NovelChapterInfo;
import com.bytedance.novel.proguard.BookData;
import com.bytedance.novel.proguard.Observer3;
import com.bytedance.novel.proguard.Page;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.dialog.Keep;

import java.util.List;

@Keep
public interface DataSource {

    String getType();

    String getBookUrl();

    String getDetailUrl();

    /**
     * Takes both a callback and a return value; how an implementation splits its result between
     * them is left to that implementation.
     */
    NovelBaseData request(DataRequest request, DataCallback callback);

    void addToBookShelf(BookData book, Observer3<String> observer);

    void onProgress(String bookId, Page page);

    void onDestroy();

    void onAddBookShelfSuccess(Context context);

    /**
     * Maps an item id and chapter id pair to a single id string.
     */
    String getOriginalId(String itemId, String chapterId);

    /**
     * The callback is a Kotlin function type; it is passed the chapter list and returns
     * Unit.
     */
    void requestChapterInfoById(String bookId, Function1<? super List<NovelChapterInfo>, Unit> callback);
}
