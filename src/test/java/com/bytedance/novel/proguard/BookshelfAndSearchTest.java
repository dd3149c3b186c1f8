package com.bytedance.novel.proguard;

import static org.junit.Assert.assertEquals;

import com.bytedance.novel.data.NovelDataManager;
import com.bytedance.novel.pangolin.data.BookshelfBookInfo;
import com.bytedance.novel.pangolin.data.SearchBookInfo;
import com.cwei.duodu.TestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookshelfAndSearchTest extends TestUtil.NovelSdkTest {

    private static List<BookshelfBookInfo> shelf() {
        List<List<BookshelfBookInfo>> answers = new ArrayList<>();
        BookshelfManager.instance.getBookshelf(0, (books, hasMore) -> {
            answers.add(new ArrayList<>(books));
            return Unit.INSTANCE;
        });
        TestUtil.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    private static boolean delete(String bookId) {
        List<Boolean> answers = new ArrayList<>();
        BookshelfManager.instance.deleteBookshelf(Collections.singletonList(bookId), deleted -> {
            answers.add(deleted);
            return Unit.INSTANCE;
        });
        TestUtil.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void aBookAddedToTheShelfIsListedUntilDeleted() {
        List<BookshelfBookInfo> told = new ArrayList<>();
        BookshelfManager.instance.setListener(told::addAll);
        List<String> added = new ArrayList<>();
        NovelDataManager.INSTANCE.addNovelToShelf(new Observer3<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String bookId) {
                added.add(bookId);
            }

            @Override
            public void onError(Throwable e) {
                added.add("error " + e);
            }
        }, "7001");
        TestUtil.waitFor(() -> !added.isEmpty());
        assertEquals("7001", added.get(0));
        // The SDK's request filter tells the host's listener of the added book.
        TestUtil.waitFor(() -> !told.isEmpty());
        assertEquals("7001", told.get(0).getId());
        BookshelfManager.instance.setListener(null);

        List<BookshelfBookInfo> books = shelf();
        assertEquals(1, books.size());
        assertEquals("山居小记", books.get(0).getBookName());
        assertEquals("林溪", books.get(0).getAuthor());

        // An unknown book is refused and the shelf keeps the book.
        assertEquals(false, delete("9999"));
        assertEquals(true, delete("7001"));
        assertEquals(0, shelf().size());
    }

    @Test
    public void theSearchSuggestsBooksWhoseNameHoldsTheQuery() {
        List<List<SearchBookInfo>> answers = new ArrayList<>();
        SearchResultTrigger.INSTANCE.searchSug("山居", books -> {
            answers.add(books);
            return Unit.INSTANCE;
        });
        TestUtil.waitFor(() -> !answers.isEmpty());
        assertEquals(1, answers.get(0).size());
        assertEquals("山居小记", answers.get(0).get(0).getBookName());
        assertEquals("0", answers.get(0).get(0).getCreationStatus());
    }
}
