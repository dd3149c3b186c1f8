/*
 * Gson model of one bookshelf page, with its entries, a has-more flag and an order value. The
 * entries start as an empty list, so getShelfInfos still returns a list when the reply omits them.
 */
package com.bytedance.novel.proguard;

import com.google.gson.annotations.SerializedName;

import app.dialog.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架模型
 */
@Keep
public final class ShelfResponse {

    @SerializedName(value = "shelf_infos")
    private List<ShelfInfo> shelfInfos = new ArrayList<>();

    @SerializedName(value = "has_more")
    private boolean hasMore;
    @SerializedName(value = "order")
    private int order = -1;

    public final List<ShelfInfo> getShelfInfos() {
        return shelfInfos;
    }

    public final boolean hasMore() {
        return hasMore;
    }
}
