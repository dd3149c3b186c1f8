/*
 * Holds a chapter purchase response as Gson maps it from code, data, log_id and message, and
 * serves as a storage entry whose id is the chapter id inside its data. Companion.getKey builds
 * the matching storage key from a book id and a chapter id.
 */
package com.bytedance.novel.data;

import com.bytedance.novel.data.storage.IStorage;
import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdm;
import app.dialog.cdp;

/**
 * 章节购买信息
 */
@bzu
public final class ChapterPurchaseInfo extends NovelBaseData implements IStorage {
    public static final Companion Companion = new Companion(null);

    /**
     * Starts at NovelNetConstant.INALID (Integer.MAX_VALUE), so a response without "code" stays at
     * INALID rather than reading as 0.
     */
    @SerializedName("code")
    private int code = NovelNetConstant.INALID;

    @SerializedName("data")
    private ChapterPurchaseInfoData data = new ChapterPurchaseInfoData();

    @SerializedName("log_id")
    private String logId = "";

    @SerializedName("message")
    private String message = "";

    /**
     * Delegates to data, so calling setData also changes the id this entry reports.
     */
    @Override
    public String getId() {
        return data.getChapterId();
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final ChapterPurchaseInfoData getData() {
        return data;
    }

    public final void setData(ChapterPurchaseInfoData data) {
        cdp.c(data, "<set-?>");
        this.data = data;
    }


    public final String getLogId() {
        return logId;
    }

    public final void setLogId(String logId) {
        cdp.c(logId, "<set-?>");
        this.logId = logId;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        cdp.c(message, "<set-?>");
        this.message = message;
    }

    @bzu
    public static final class Companion {
        private Companion() {
        }

        public Companion(cdm marker) {
            this();
        }

        /**
         * Joins both ids with underscores: book "12" and chapter "34" give
         * "chapter_purchase_12_34". A null id is appended as the text "null".
         */
        public final String getKey(String bookId, String chapterId) {
            return "chapter_purchase_" + bookId + "_" + chapterId;
        }
    }
}
