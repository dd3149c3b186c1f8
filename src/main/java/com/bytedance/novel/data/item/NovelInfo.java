/*
 * Holds one book's metadata as Gson maps it from JSON: names, author, counts, flags, neighbouring
 * chapter ids and a nested pay status. It also holds fields that have no JSON key name: the
 * chapter list, raw text, tone and history flags, and ad settings. Most JSON-backed values are
 * kept as strings defaulting to "", while numeric status fields default to Integer.MAX_VALUE so an
 * absent key can be told apart from a sent value. getId answers with bookId, and the static
 * Companion builds the novel_ storage key from an id without an instance.
 */
package com.bytedance.novel.data.item;

import android.text.TextUtils;

import com.bytedance.novel.ad.AdConfig;
import com.bytedance.novel.data.NovelBaseData;
import com.bytedance.novel.data.storage.IStorage;
import com.bytedance.novel.proguard.JsonStringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;

import java.util.ArrayList;

@Keep
public final class NovelInfo extends NovelBaseData implements IStorage {

    /**
     * This single shared instance is how callers reach getKey, and it is built through the marker
     * constructor.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The JSON key column_schema_url feeds contentUrl; the getter and setter follow the field
     * name, not the key.
     */
    @SerializedName("column_schema_url")
    private String contentUrl = "";

    @SerializedName("book_id")
    private String bookId = "";

    /**
     * abstract is a Java keyword, so the field carries a trailing underscore while getAbstract and
     * setAbstract leave it off.
     */
    @SerializedName("abstract")
    private String abstract_ = "";

    @SerializedName("ad_free_show")
    private String adFreeShow = "";

    /**
     * Counts such as adShowNum, wordNumber and readCount are held as Strings, so any arithmetic
     * needs a parse that must handle the "" default first.
     */
    @SerializedName("ad_show_num")
    private String adShowNum = "";

    @SerializedName("author")
    private String author = "";

    @SerializedName("ban_city")
    private String banCity = "";

    /**
     * The JSON key bebifit_time maps to benifitName; both spellings stand as written, and the key
     * must match the payload exactly.
     */
    @SerializedName("bebifit_time")
    private String benifitName = "";

    @SerializedName("book_name")
    private String bookName = "";

    @SerializedName("category")
    private String category = "";

    @SerializedName("category_info")
    private String categoryInfos = "";

    @SerializedName("score")
    private String score = "";

    @SerializedName("complete_category")
    private String completeCategory = "";

    @SerializedName("concern_id")
    private String concernId = "";

    @SerializedName("copyright_info")
    private String copyrightInfo = "";

    /**
     * createTime is kept as the String sent, with no parsing or format check here.
     */
    @SerializedName("create_time")
    private String createTime = "";

    @SerializedName("creation_status")
    private String creationStatus = "";

    @SerializedName("word_number")
    private String wordNumber = "";

    @SerializedName("read_count")
    private String readCount = "";

    /**
     * Changing latestItemId through setLatestItemId directly changes what getHasHistory returns.
     */
    @SerializedName("latest_read_item_id")
    private String latestItemId = "";

    @SerializedName("thumb_url")
    private String thumbUrl = "";

    /**
     * inBookShelf, mIsPraiseBook and mIsAdBook hold flag values as Strings, so checks must compare
     * text, and "" is also the value when the key is absent.
     */
    @SerializedName("in_bookshelf")
    private String inBookShelf = "";

    @SerializedName("is_praise_book")
    private String mIsPraiseBook = "";

    @SerializedName("genre")
    private String genre = "";

    /**
     * Gson reads and writes this field through JsonStringAdapter instead of its default String
     * handling.
     */
    @JsonAdapter(JsonStringAdapter.class)
    @SerializedName("community_info")
    private String communityInfo = "";

    @SerializedName("is_ad_book")
    private String mIsAdBook = "";

    /**
     * Starts as a fresh NovelPayStatus, whose own ints start at Integer.MAX_VALUE and whose msg
     * starts as "default", so getPayStatus returns an object even when pay_status is absent.
     */
    @SerializedName("pay_status")
    private NovelPayStatus payStatus = new NovelPayStatus();

    /**
     * Integer.MAX_VALUE stays when the key is absent, and a sent 0 would replace it, so 0 and
     * missing remain distinguishable; the same holds for needPay, saleType, platform, vipBook and
     * freeStatus.
     */
    @SerializedName("sale_status")
    private int saleStatus = Integer.MAX_VALUE;

    /**
     * liteAdShowNum is a String like adShowNum, defaulting to "" rather than to MAX_VALUE as the
     * int fields around it do.
     */
    @SerializedName("lite_ad_show_num")
    private String liteAdShowNum = "";

    @SerializedName("need_pay")
    private int needPay = Integer.MAX_VALUE;

    @SerializedName("sale_type")
    private int saleType = Integer.MAX_VALUE;

    @SerializedName("platform")
    private int platform = Integer.MAX_VALUE;

    /**
     * nextItemId and preItemId are "" when their keys are absent, so an empty check should come
     * before using them as chapter ids.
     */
    @SerializedName("next_item_id")
    private String nextItemId = "";

    @SerializedName("pre_item_id")
    private String preItemId = "";

    @SerializedName("vip_book")
    private int vipBook = Integer.MAX_VALUE;

    @SerializedName("free_status")
    private int freeStatus = Integer.MAX_VALUE;
    private boolean hasHistory;

    private boolean hasTone;

    private ArrayList<String> chapterList;

    private String rawString;

    private AdConfig adConfig;

    /**
     * Each new instance starts with an empty chapter list, an empty raw string and a fresh
     * AdConfig, so these getters return non-null values right after construction.
     */
    public NovelInfo() {
        this.chapterList = new ArrayList<>();
        this.rawString = "";
        this.adConfig = new AdConfig();
    }

    public final String getContentUrl() {
        return this.contentUrl;
    }

    public final void setContentUrl(String contentUrl) {
        Intrinsics.checkParameterIsNotNull(contentUrl, "<set-?>");
        this.contentUrl = contentUrl;
    }

    /**
     * This book's storage id is bookId, so two NovelInfo objects with the same book_id report the
     * same id.
     */
    @Override
    public String getId() {
        return this.bookId;
    }

    public final String getBookId() {
        return this.bookId;
    }

    /**
     * Changing bookId also changes what getId returns, since both read the same field.
     */
    public final void setBookId(String bookId) {
        Intrinsics.checkParameterIsNotNull(bookId, "<set-?>");
        this.bookId = bookId;
    }

    public final String getAbstract() {
        return this.abstract_;
    }

    public final void setAbstract(String abstract_) {
        Intrinsics.checkParameterIsNotNull(abstract_, "<set-?>");
        this.abstract_ = abstract_;
    }

    public final String getAdFreeShow() {
        return this.adFreeShow;
    }

    public final void setAdFreeShow(String adFreeShow) {
        Intrinsics.checkParameterIsNotNull(adFreeShow, "<set-?>");
        this.adFreeShow = adFreeShow;
    }

    public final String getAdShowNum() {
        return this.adShowNum;
    }

    public final void setAdShowNum(String adShowNum) {
        Intrinsics.checkParameterIsNotNull(adShowNum, "<set-?>");
        this.adShowNum = adShowNum;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String author) {
        Intrinsics.checkParameterIsNotNull(author, "<set-?>");
        this.author = author;
    }

    public final String getBanCity() {
        return this.banCity;
    }

    public final void setBanCity(String banCity) {
        Intrinsics.checkParameterIsNotNull(banCity, "<set-?>");
        this.banCity = banCity;
    }

    public final String getBenifitName() {
        return this.benifitName;
    }

    public final void setBenifitName(String benifitName) {
        Intrinsics.checkParameterIsNotNull(benifitName, "<set-?>");
        this.benifitName = benifitName;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final void setBookName(String bookName) {
        Intrinsics.checkParameterIsNotNull(bookName, "<set-?>");
        this.bookName = bookName;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        Intrinsics.checkParameterIsNotNull(category, "<set-?>");
        this.category = category;
    }

    public final String getCategoryInfos() {
        return this.categoryInfos;
    }

    public final void setCategoryInfos(String categoryInfos) {
        Intrinsics.checkParameterIsNotNull(categoryInfos, "<set-?>");
        this.categoryInfos = categoryInfos;
    }

    public final String getScore() {
        return this.score;
    }

    public final void setScore(String score) {
        Intrinsics.checkParameterIsNotNull(score, "<set-?>");
        this.score = score;
    }

    public final String getCompleteCategory() {
        return this.completeCategory;
    }

    public final void setCompleteCategory(String completeCategory) {
        Intrinsics.checkParameterIsNotNull(completeCategory, "<set-?>");
        this.completeCategory = completeCategory;
    }

    public final String getConcernId() {
        return this.concernId;
    }

    public final void setConcernId(String concernId) {
        Intrinsics.checkParameterIsNotNull(concernId, "<set-?>");
        this.concernId = concernId;
    }

    public final String getCopyrightInfo() {
        return this.copyrightInfo;
    }

    public final void setCopyrightInfo(String copyrightInfo) {
        Intrinsics.checkParameterIsNotNull(copyrightInfo, "<set-?>");
        this.copyrightInfo = copyrightInfo;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(String createTime) {
        Intrinsics.checkParameterIsNotNull(createTime, "<set-?>");
        this.createTime = createTime;
    }

    public final String getCreationStatus() {
        return this.creationStatus;
    }

    public final void setCreationStatus(String creationStatus) {
        Intrinsics.checkParameterIsNotNull(creationStatus, "<set-?>");
        this.creationStatus = creationStatus;
    }

    public final String getWordNumber() {
        return this.wordNumber;
    }

    public final void setWordNumber(String wordNumber) {
        Intrinsics.checkParameterIsNotNull(wordNumber, "<set-?>");
        this.wordNumber = wordNumber;
    }

    public final String getReadCount() {
        return this.readCount;
    }

    public final void setReadCount(String readCount) {
        Intrinsics.checkParameterIsNotNull(readCount, "<set-?>");
        this.readCount = readCount;
    }

    public final String getLatestItemId() {
        return this.latestItemId;
    }

    public final void setLatestItemId(String latestItemId) {
        Intrinsics.checkParameterIsNotNull(latestItemId, "<set-?>");
        this.latestItemId = latestItemId;
    }

    public final void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    // Derived from the latest read item id; "0" means no history.
    public final boolean getHasHistory() {
        // For example, latestItemId "123" gives true, while "0", "" or null give false, since
        // TextUtils.isEmpty treats null as empty.
        return (TextUtils.isEmpty(this.latestItemId) || TextUtils.equals("0", this.latestItemId)) ? false : true;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final void setThumbUrl(String thumbUrl) {
        Intrinsics.checkParameterIsNotNull(thumbUrl, "<set-?>");
        this.thumbUrl = thumbUrl;
    }

    public final String getInBookShelf() {
        return this.inBookShelf;
    }

    public final void setInBookShelf(String inBookShelf) {
        Intrinsics.checkParameterIsNotNull(inBookShelf, "<set-?>");
        this.inBookShelf = inBookShelf;
    }

    public final String getMIsPraiseBook() {
        return this.mIsPraiseBook;
    }

    public final void setMIsPraiseBook(String mIsPraiseBook) {
        Intrinsics.checkParameterIsNotNull(mIsPraiseBook, "<set-?>");
        this.mIsPraiseBook = mIsPraiseBook;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final void setGenre(String genre) {
        Intrinsics.checkParameterIsNotNull(genre, "<set-?>");
        this.genre = genre;
    }

    public final String getCommunityInfo() {
        return this.communityInfo;
    }

    public final void setCommunityInfo(String communityInfo) {
        Intrinsics.checkParameterIsNotNull(communityInfo, "<set-?>");
        this.communityInfo = communityInfo;
    }

    public final String getMIsAdBook() {
        return this.mIsAdBook;
    }

    public final void setMIsAdBook(String mIsAdBook) {
        Intrinsics.checkParameterIsNotNull(mIsAdBook, "<set-?>");
        this.mIsAdBook = mIsAdBook;
    }

    /**
     * Returns the nested object itself, so setting fields on the result changes this book's pay
     * state.
     */
    public final NovelPayStatus getPayStatus() {
        return this.payStatus;
    }

    public final void setPayStatus(NovelPayStatus payStatus) {
        Intrinsics.checkParameterIsNotNull(payStatus, "<set-?>");
        this.payStatus = payStatus;
    }

    public final int getSaleStatus() {
        return this.saleStatus;
    }

    public final void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public final String getLiteAdShowNum() {
        return this.liteAdShowNum;
    }

    public final void setLiteAdShowNum(String liteAdShowNum) {
        Intrinsics.checkParameterIsNotNull(liteAdShowNum, "<set-?>");
        this.liteAdShowNum = liteAdShowNum;
    }

    public final int getNeedPay() {
        return this.needPay;
    }

    public final void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public final int getSaleType() {
        return this.saleType;
    }

    public final void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public final int getPlatform() {
        return this.platform;
    }

    public final void setPlatform(int platform) {
        this.platform = platform;
    }

    public final String getNextItemId() {
        return this.nextItemId;
    }

    public final void setNextItemId(String nextItemId) {
        Intrinsics.checkParameterIsNotNull(nextItemId, "<set-?>");
        this.nextItemId = nextItemId;
    }

    public final String getPreItemId() {
        return this.preItemId;
    }

    public final void setPreItemId(String preItemId) {
        Intrinsics.checkParameterIsNotNull(preItemId, "<set-?>");
        this.preItemId = preItemId;
    }

    public final int getVipBook() {
        return this.vipBook;
    }

    public final void setVipBook(int vipBook) {
        this.vipBook = vipBook;
    }

    public final int getFreeStatus() {
        return this.freeStatus;
    }

    public final void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this object's
     * chapter list.
     */
    public final ArrayList<String> getChapterList() {
        return this.chapterList;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to it show up through
     * getChapterList.
     */
    public final void setChapterList(ArrayList<String> chapterList) {
        Intrinsics.checkParameterIsNotNull(chapterList, "<set-?>");
        this.chapterList = chapterList;
    }

    /**
     * rawString starts empty from the constructor, and among this class's methods only
     * setRawString changes it.
     */
    public final String getRawString() {
        return this.rawString;
    }

    public final void setRawString(String rawString) {
        Intrinsics.checkParameterIsNotNull(rawString, "<set-?>");
        this.rawString = rawString;
    }

    /**
     * hasTone starts false, and this class changes it only in setHasTone.
     */
    public final boolean getHasTone() {
        return this.hasTone;
    }

    public final void setHasTone(boolean hasTone) {
        this.hasTone = hasTone;
    }

    public final AdConfig getAdConfig() {
        return this.adConfig;
    }

    /**
     * Unlike the other reference setters here, this one has no null check, so getAdConfig can
     * return null after setAdConfig(null).
     */
    public final void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @Keep
    public final static class Companion {
        private Companion() {
        }

        /**
         * The marker is ignored; this constructor forwards to the private one, and the static
         * Companion field is built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * "99" gives "novel_99"; NovelInfo has no instance method that calls this, so callers pass
         * the id themselves.
         */
        public final String getKey(String itemId) {
            Intrinsics.checkParameterIsNotNull(itemId, "itemId");
            return "novel_" + itemId;
        }
    }
}
