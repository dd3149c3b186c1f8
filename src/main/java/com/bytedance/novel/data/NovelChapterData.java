/*
 * Holds one chapter's metadata as it arrives in JSON: text such as abstract, genre and word count,
 * ids, ad and praise flags, and pay-related codes. Int fields default to NovelNetConstant.INALID
 * so that an absent value differs from 0. String fields default to empty, except category_id,
 * which defaults to "123". Pay state is a nested NovelPayStatus that is never null by default.
 */
package com.bytedance.novel.data;

import com.bytedance.novel.data.item.NovelPayStatus;
import com.bytedance.novel.proguard.JsonStringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class NovelChapterData extends NovelBaseData {
    /**
     * abstract is a Java keyword, so the field has a trailing underscore and its accessors are
     * getAbstract and setAbstract.
     */
    @SerializedName("abstract")
    private String abstract_ = "";

    @SerializedName("ad_show_num")
    private String adShowNum = "";

    @SerializedName("category_id")
    private String categoryId = "123";

    /**
     * Read and written through JsonStringAdapter instead of Gson's default String handling, so
     * that adapter decides what text lands in this field.
     */
    @SerializedName("community_info")
    @JsonAdapter(JsonStringAdapter.class)
    private String communityInfo = "";

    @SerializedName("genre")
    private String genre = "";

    @SerializedName("group_id")
    private String groupId = "";

    @SerializedName("item_id")
    private String itemId = "";

    /**
     * is_ad_book, is_praise_book and is_story are strings rather than booleans, so compare them as
     * text. Their accessors keep the field's m prefix, as in getMIsAdBook.
     */
    @SerializedName("is_ad_book")
    private String mIsAdBook = "";

    @SerializedName("is_praise_book")
    private String mIsPraiseBook = "";

    /**
     * need_pay, platform, sale_type, novel_free_status and vip_book all default to INALID
     * (Integer.MAX_VALUE). Check for that value before treating any of them as a real code.
     */
    @SerializedName("need_pay")
    private int needPay = NovelNetConstant.INALID;

    /**
     * Starts as a new NovelPayStatus, so getPayStatus returns an object even when pay_status is
     * absent.
     */
    @SerializedName("pay_status")
    private NovelPayStatus payStatus = new NovelPayStatus();

    @SerializedName("platform")
    private int platform = NovelNetConstant.INALID;

    @SerializedName("sale_type")
    private int saleType = NovelNetConstant.INALID;

    @SerializedName("is_story")
    private String isStory = "";

    /**
     * The field freeStatus maps to the JSON key novel_free_status.
     */
    @SerializedName("novel_free_status")
    private int freeStatus = NovelNetConstant.INALID;

    @SerializedName("vip_book")
    private int vipBook = NovelNetConstant.INALID;

    /**
     * word_number arrives as a string, not a number.
     */
    @SerializedName("word_number")
    private String wordNumber = "";

    public final String getAbstract() {
        return abstract_;
    }

    public final void setAbstract(String abstractText) {
        cdp.c(abstractText, "<set-?>");
        abstract_ = abstractText;
    }

    public final String getGroupId() {
        return groupId;
    }

    public final void setGroupId(String groupId) {
        cdp.c(groupId, "<set-?>");
        this.groupId = groupId;
    }

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        cdp.c(itemId, "<set-?>");
        this.itemId = itemId;
    }

    public final String getAdShowNum() {
        return adShowNum;
    }

    public final void setAdShowNum(String adShowNum) {
        cdp.c(adShowNum, "<set-?>");
        this.adShowNum = adShowNum;
    }

    public final String getMIsAdBook() {
        return mIsAdBook;
    }

    public final void setMIsAdBook(String isAdBook) {
        cdp.c(isAdBook, "<set-?>");
        mIsAdBook = isAdBook;
    }

    /**
     * Despite its name, isStory returns the raw string rather than a boolean; setStory writes the
     * same field.
     */
    public final String isStory() {
        return isStory;
    }

    public final void setStory(String isStory) {
        cdp.c(isStory, "<set-?>");
        this.isStory = isStory;
    }

    public final NovelPayStatus getPayStatus() {
        return payStatus;
    }

    public final void setPayStatus(NovelPayStatus novelPayStatus) {
        cdp.c(novelPayStatus, "<set-?>");
        payStatus = novelPayStatus;
    }

    public final int getNeedPay() {
        return needPay;
    }

    public final void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public final int getSaleType() {
        return saleType;
    }

    public final void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public final String getMIsPraiseBook() {
        return mIsPraiseBook;
    }

    public final void setMIsPraiseBook(String isPraiseBook) {
        cdp.c(isPraiseBook, "<set-?>");
        mIsPraiseBook = isPraiseBook;
    }

    public final String getGenre() {
        return genre;
    }

    public final void setGenre(String genre) {
        cdp.c(genre, "<set-?>");
        this.genre = genre;
    }

    public final String getCommunityInfo() {
        return communityInfo;
    }

    public final void setCommunityInfo(String communityInfo) {
        cdp.c(communityInfo, "<set-?>");
        this.communityInfo = communityInfo;
    }

    public final int getPlatform() {
        return platform;
    }

    public final void setPlatform(int platform) {
        this.platform = platform;
    }

    public final int getVipBook() {
        return vipBook;
    }

    public final void setVipBook(int vipBook) {
        this.vipBook = vipBook;
    }

    public final int getFreeStatus() {
        return freeStatus;
    }

    public final void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
    }

    public final String getWordNumber() {
        return wordNumber;
    }

    public final void setWordNumber(String wordNumber) {
        cdp.c(wordNumber, "<set-?>");
        this.wordNumber = wordNumber;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(String categoryId) {
        cdp.c(categoryId, "<set-?>");
        this.categoryId = categoryId;
    }
}
