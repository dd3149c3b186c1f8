/*
 * Carries one chapter's text, ids and title, plus nested chapter-data and strategy objects, as
 * Gson fills them from JSON, and gives each chapter a storage key. getId and getKey both build on
 * itemId, so the id that identifies the object and the key it is stored under stay in step. The
 * shared Companion turns any item id into that key, so callers can build it without an instance.
 * Every field starts non-null, so a key missing from the JSON leaves an empty string or a freshly
 * built object.
 */
package com.bytedance.novel.data.item;

import com.bytedance.novel.data.NovelBaseData;
import com.bytedance.novel.data.NovelChapterData;
import com.bytedance.novel.data.Strategy;
import com.bytedance.novel.data.storage.IStorage;
import com.google.gson.annotations.SerializedName;

import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class NovelChapterDetailInfo extends NovelBaseData implements IStorage {
    public static final Companion Companion = new Companion(null);

    @SerializedName("content")
    private String content = "";

    @SerializedName("group_id")
    private String groupId = "";

    @SerializedName("item_id")
    private String itemId = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("novel_data")
    private NovelChapterData novelData = new NovelChapterData();

    @SerializedName("strategy")
    private Strategy strategy = new Strategy();

    /**
     * rawString starts empty, and among this class's methods only setRawString changes it.
     */
    private String rawString = "";

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        Intrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(String groupId) {
        Intrinsics.checkParameterIsNotNull(groupId, "<set-?>");
        this.groupId = groupId;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final void setItemId(String itemId) {
        Intrinsics.checkParameterIsNotNull(itemId, "<set-?>");
        this.itemId = itemId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final NovelChapterData getNovelData() {
        return this.novelData;
    }

    public final void setNovelData(NovelChapterData novelData) {
        Intrinsics.checkParameterIsNotNull(novelData, "<set-?>");
        this.novelData = novelData;
    }

    public final Strategy getStrategy() {
        return this.strategy;
    }

    public final void setStrategy(Strategy strategy) {
        Intrinsics.checkParameterIsNotNull(strategy, "<set-?>");
        this.strategy = strategy;
    }

    @Override
    public String getId() {
        return this.itemId;
    }

    public final String getRawString() {
        return this.rawString;
    }

    public final void setRawString(String rawString) {
        Intrinsics.checkParameterIsNotNull(rawString, "<set-?>");
        this.rawString = rawString;
    }

    /**
     * Gives the same result as Companion.getKey(getItemId()); for example, itemId "42" gives
     * "chapterdetail_42".
     */
    public final String getKey() {
        return Companion.getKey(this.itemId);
    }

    @Keep
    public final static class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this public constructor only forwards to the private
         * one, and the static Companion field is built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The chapterdetail_ prefix keeps these keys apart from the chapter_ keys that
         * NovelChapterInfo builds for the same item id.
         */
        public final String getKey(String itemId) {
            Intrinsics.checkParameterIsNotNull(itemId, "itemId");
            return "chapterdetail_" + itemId;
        }
    }
}
