/*
 * Describes one chapter entry of a book, with its ids, title, version and paid state, as Gson
 * fills it from JSON. getId and getItemId both answer with itemId, and the Companion maps an item
 * id to the chapter_ storage key without needing an instance. String fields start as "" and the
 * two int fields as 0, so an absent key never leaves a null string.
 */
package com.bytedance.novel.data.item;

import com.bytedance.novel.data.NovelBaseData;
import com.bytedance.novel.data.storage.IStorage;
import com.google.gson.annotations.SerializedName;

import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class NovelChapterInfo extends NovelBaseData implements IStorage {
    public static final Companion Companion = new Companion(null);

    @SerializedName("book_id")
    private String bookId = "";

    @SerializedName("group_id")
    private String groupId = "";

    @SerializedName("item_id")
    private String itemId = "";

    /**
     * needPay and purchaseStatus default to 0, so an absent key reads the same as a sent 0;
     * NovelInfo uses Integer.MAX_VALUE for its needPay instead.
     */
    @SerializedName("need_pay")
    private int needPay;

    @SerializedName("purchase_status")
    private int purchaseStatus;

    @SerializedName("title")
    private String title = "";

    @SerializedName("version")
    private String version = "";

    public final String getBookId() {
        return this.bookId;
    }

    public final void setBookId(String bookId) {
        Intrinsics.checkParameterIsNotNull(bookId, "<set-?>");
        this.bookId = bookId;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(String groupId) {
        Intrinsics.checkParameterIsNotNull(groupId, "<set-?>");
        this.groupId = groupId;
    }

    @Override
    public String getId() {
        return this.itemId;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final void setItemId(String itemId) {
        Intrinsics.checkParameterIsNotNull(itemId, "<set-?>");
        this.itemId = itemId;
    }

    public final int getNeedPay() {
        return this.needPay;
    }

    public final void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public final int getPurchaseStatus() {
        return this.purchaseStatus;
    }

    public final void setPurchaseStatus(int purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        Intrinsics.checkParameterIsNotNull(version, "<set-?>");
        this.version = version;
    }

    @Keep
    public final static class Companion {
        private Companion() {
        }

        /**
         * The marker is ignored; the constructor forwards to the private one, and the static
         * Companion field is built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * itemId "7" gives "chapter_7", which is distinct from the "chapterdetail_7" key that
         * NovelChapterDetailInfo builds for the same item.
         */
        public final String getKey(String itemId) {
            Intrinsics.checkParameterIsNotNull(itemId, "itemId");
            return "chapter_" + itemId;
        }
    }
}
