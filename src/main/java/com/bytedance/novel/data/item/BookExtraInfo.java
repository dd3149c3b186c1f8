/*
 * Holds extra per-book data that Gson maps from the JSON keys id and has_auto_pay_tip, read and
 * written through plain accessors.
 */
package com.bytedance.novel.data.item;

import com.google.gson.annotations.SerializedName;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class BookExtraInfo {
    @SerializedName("id")
    private String bookId = "";

    /**
     * Defaults to false when the JSON has no has_auto_pay_tip key; the setter takes any boolean
     * with no check.
     */
    @SerializedName("has_auto_pay_tip")
    private boolean hasShowAutoPayTip;

    public final String getBookId() {
        return this.bookId;
    }

    public final void setBookId(String bookId) {
        Intrinsics.checkParameterIsNotNull(bookId, "<set-?>");
        this.bookId = bookId;
    }

    public final boolean getHasShowAutoPayTip() {
        return this.hasShowAutoPayTip;
    }

    public final void setHasShowAutoPayTip(boolean hasShowAutoPayTip) {
        this.hasShowAutoPayTip = hasShowAutoPayTip;
    }
}
