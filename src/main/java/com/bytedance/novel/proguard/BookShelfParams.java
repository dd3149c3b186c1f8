/*
 * Holds the book id and type strings for the bookshelf check; neither is null-checked, and a null
 * type becomes 0 downstream.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public final class BookShelfParams {
    private String bookId;
    private String bookType;

    public BookShelfParams(String bookId, String bookType) {
        this.bookId = bookId;
        this.bookType = bookType;
    }

    public final String getBookId() {
        return this.bookId;
    }

    public final String getBookType() {
        return this.bookType;
    }
}
