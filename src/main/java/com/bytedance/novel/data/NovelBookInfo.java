/*
 * Models a book response with ad config, book info, tone availability and the list of item ids,
 * mapped from ad_config, book_info, has_tones and item_list. Companion.getKey derives the book's
 * storage key from an item id.
 */
package com.bytedance.novel.data;

import com.bytedance.novel.ad.AdConfig;
import com.bytedance.novel.data.item.NovelInfo;
import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdm;
import app.dialog.cdp;

import java.util.ArrayList;
import java.util.List;

@bzu
public final class NovelBookInfo extends NovelBaseData {
    public static final Companion Companion = new Companion(null);

    @SerializedName("ad_config")
    private AdConfig adConfig;

    /**
     * Defaults to an empty NovelInfo, and itemList to an empty list, so both are non-null when
     * their keys are absent. adConfig has no default and can be null.
     */
    @SerializedName("book_info")
    private NovelInfo bookInfo = new NovelInfo();

    /**
     * The JSON key is has_tones (plural), while the field and its accessors use hasTone.
     */
    @SerializedName("has_tones")
    private boolean hasTone;

    @SerializedName("item_list")
    private List<String> itemList = new ArrayList<>();

    public final AdConfig getAdConfig() {
        return adConfig;
    }

    public final void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public final NovelInfo getBookInfo() {
        return bookInfo;
    }

    public final void setBookInfo(NovelInfo novelInfo) {
        cdp.c(novelInfo, "<set-?>");
        bookInfo = novelInfo;
    }

    public final boolean getHasTone() {           //是否有音色
        return hasTone;
    }

    public final void setHasTone(boolean hasTone) {
        this.hasTone = hasTone;
    }

    public final List<String> getItemList() {
        return itemList;
    }

    public final void setItemList(List<String> list) {
        cdp.c(list, "<set-?>");
        itemList = list;
    }

    @bzu
    public static final class Companion {
        private Companion() {

        }

        public Companion(cdm marker) {
            this();
        }

        /**
         * For example, item "42" gives "novel_book_42".
         */
        public final String getKey(String itemId) {
            cdp.c(itemId, "itemId");
            return "novel_book_"+itemId;
        }
    }
}
