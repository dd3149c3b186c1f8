/*
 * Gson model of one bookshelf entry, holding the book's details and the last operate time. The
 * book info starts as an empty object when the reply omits it.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

/**
 * 书架模型
 */
@Keep
public final class ShelfInfo {

    @SerializedName(value = "last_operate_time")
    private int lastOperateTime;

    public final int getLastOperateTime() {
        return lastOperateTime;
    }

    @SerializedName(value = "book_info")
    private ShelfBookInfo bookInfo = new ShelfBookInfo();

    public final ShelfBookInfo getBookInfo() {
        return bookInfo;
    }
}
