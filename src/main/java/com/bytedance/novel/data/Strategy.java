/*
 * Carries the is_new_reader_user flag as a string that defaults to "0" when the key is absent;
 * read it with isNewUser and compare it as text.
 */
package com.bytedance.novel.data;

import com.google.gson.annotations.SerializedName;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class Strategy extends NovelBaseData {

    @SerializedName("is_new_reader_user")
    private String isNewUser = "0";

    public final String isNewUser() {
        return isNewUser;
    }

    public final void setNewUser(String isNewUser) {
        cdp.c(isNewUser, "<set-?>");
        this.isNewUser = isNewUser;
    }
}
