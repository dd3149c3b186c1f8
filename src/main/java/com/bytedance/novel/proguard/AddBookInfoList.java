/*
 * Gson model for the "add_book_infos" array of an add-book reply; the list starts empty, so it
 * stays non-null when the key is absent.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class AddBookInfoList {

    @SerializedName("add_book_infos")
    private List<ShelfInfo> addBookInfos = new ArrayList<>();

    public final List<ShelfInfo> getAddBookInfos() {
        return this.addBookInfos;
    }
}
