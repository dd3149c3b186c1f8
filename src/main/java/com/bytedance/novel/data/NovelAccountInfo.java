package com.bytedance.novel.data;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;

/**
 * The reader's account for paid chapters: the coin balance and the tickets (vouchers) it can
 * spend on a chapter's price.
 */
@bzu
public final class NovelAccountInfo extends NovelBaseData {
    @SerializedName("balance")
    private int balance;

    @SerializedName("ticket")
    private int ticket;

    public final int getBalance() {
        return balance;
    }

    public final int getTicket() {
        return ticket;
    }
}
