package com.drameria.kan.home.me.withdraw;

/**
 * The server's answer to a withdrawal that went through, as the withdraw reward dialog reads it:
 * the amount, the dialog's title and text, and the amount of the next withdrawal level. The
 * amounts are kept as the server writes them.
 */
public class WithdrawSuccessEntity {

    private String cash_num;
    private String title;
    private String content;
    private String next_level;

    public String getCash_num() {
        return cash_num;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNext_level() {
        return next_level;
    }
}
