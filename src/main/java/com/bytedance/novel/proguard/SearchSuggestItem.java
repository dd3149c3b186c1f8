/*
 * Gson model of one suggested book: title, book id, highlight positions as a list of integer
 * lists, and a BookDetail. Each field starts with an empty value, which fields missing from the
 * JSON keep; only the detail has a getter.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class SearchSuggestItem {
    @SerializedName("book_detail_info")
    private BookDetail bookDetailInfo;
    @SerializedName("book_id")
    private String bookId;
    @SerializedName("high_light_position")
    private List<? extends List<Integer>> highLightPositions;
    @SerializedName("title")
    private String title;

    public SearchSuggestItem() {
        this.title = "";
        this.bookId = "";
        this.highLightPositions = new ArrayList();
        this.bookDetailInfo = new BookDetail();
    }

    public final BookDetail getBookDetailInfo() {
        return this.bookDetailInfo;
    }
}
