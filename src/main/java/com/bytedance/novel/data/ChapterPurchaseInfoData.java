/*
 * Carries the purchase details of one chapter. Price, discounted price and title come from JSON
 * keys; bookId and chapterId have no @SerializedName and start as empty strings. The chapter id
 * stored here is what ChapterPurchaseInfo returns as its storage id.
 */
package com.bytedance.novel.data;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdp;

/**
 * 数据类
 *
 */
@bzu
public final class ChapterPurchaseInfoData extends NovelBaseData {
    private String bookId = "";

    private String chapterId = "";

    /**
     * Read as a float, unlike price, which is an int; both stay 0 when absent.
     */
    @SerializedName("discount_price")
    private float discountPrice;

    @SerializedName("price")
    private int price;

    @SerializedName("title")
    private String title = "";

    public final String getBookId() {
        return bookId;
    }

    public final void setBookId(String bookId) {
        cdp.c(bookId, "<set-?>");
        this.bookId = bookId;
    }

    public final String getChapterId() {
        return chapterId;
    }

    public final void setChapterId(String chapterId) {
        cdp.c(chapterId, "<set-?>");
        this.chapterId = chapterId;
    }

    public final float getDiscountPrice() {
        return discountPrice;
    }

    public final void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public final int getPrice() {
        return price;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        cdp.c(title, "<set-?>");
        this.title = title;
    }
}
