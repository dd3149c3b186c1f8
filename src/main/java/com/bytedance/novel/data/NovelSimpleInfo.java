/*
 * Extends BookData with an author name, icon URL, shelf and praise flags, tone availability and an
 * optional NovelInfo. reset copies all six of these fields from another NovelSimpleInfo after the
 * base reset, so an instance can be refreshed in place. The mask constructor fills in defaults for
 * inShelf and hasTone.
 */
package com.bytedance.novel.data;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.proguard.BookData;

import app.dialog.bzu;
import app.dialog.cdm;
import app.dialog.cdp;

@bzu
public class NovelSimpleInfo extends BookData {
    /**
     * The main constructor passes bookId, authorName and iconUrl to cdp.c, but not inShelf or
     * isPraise; novelInfo stays null until it is set.
     */
    private String authorName;
    private String iconUrl;
    private String inShelf;
    private String isPraise;
    private NovelInfo novelInfo;
    private boolean hasTone;

    public final String getAuthorName() {
        return authorName;
    }

    public final void setAuthorName(String authorName) {
        cdp.c(authorName, "<set-?>");
        this.authorName = authorName;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        cdp.c(iconUrl, "<set-?>");
        this.iconUrl = iconUrl;
    }

    public final String getInShelf() {
        return inShelf;
    }

    public final void setInShelf(String inShelf) {
        this.inShelf = inShelf;
    }

    public final String isPraise() {
        return isPraise;
    }

    public final void setPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * The 8 bit of defaultMask replaces inShelf with "1", and the 32 bit replaces hasTone with
     * true; other bits and the marker are ignored. For example, mask 40 (8 | 32) gives inShelf "1"
     * and hasTone true, while mask 0 keeps both arguments.
     */
    public NovelSimpleInfo(String bookId, String authorName, String iconUrl, String inShelf, String isPraise, boolean hasTone, int defaultMask, cdm marker) {
        this(bookId, authorName, iconUrl, (defaultMask & 8) != 0 ? "1" : inShelf, isPraise, (defaultMask & 32) != 0 ? true : hasTone);
    }

    public final boolean getHasTone() {
        return hasTone;
    }

    public final void setHasTone(boolean hasTone) {
        this.hasTone = hasTone;
    }

    public NovelSimpleInfo(String bookId, String authorName, String iconUrl, String inShelf, String isPraise, boolean hasTone) {
        // super(bookId) runs before the cdp.c calls because Java requires the super call to come
        // first.
        super(bookId);
        cdp.c(bookId, "bookId");
        cdp.c(authorName, "authorName");
        cdp.c(iconUrl, "iconUrl");
        this.authorName = authorName;
        this.iconUrl = iconUrl;
        this.inShelf = inShelf;
        this.isPraise = isPraise;
        this.hasTone = hasTone;
    }

    public final NovelInfo getNovelInfo() {
        return novelInfo;
    }

    public final void setNovelInfo(NovelInfo novelInfo) {
        this.novelInfo = novelInfo;
    }

    /**
     * Base fields are reset first. The extra fields are copied only when the source is a
     * NovelSimpleInfo and otherwise keep their old values. novelInfo is shared by reference.
     */
    @Override
    public void reset(BookData bookData) {
        super.reset(bookData);
        if (bookData instanceof NovelSimpleInfo) {
            NovelSimpleInfo novelSimpleInfo = (NovelSimpleInfo) bookData;
            this.authorName = novelSimpleInfo.authorName;
            this.iconUrl = novelSimpleInfo.iconUrl;
            this.inShelf = novelSimpleInfo.inShelf;
            this.isPraise = novelSimpleInfo.isPraise;
            this.novelInfo = novelSimpleInfo.novelInfo;
            this.hasTone = novelSimpleInfo.hasTone;
        }
    }
}
