package com.bytedance.novel.proguard;

import app.dialog.bzu;
import app.dialog.bzz;
import app.dialog.ccl;
import app.dialog.cdp;

@bzu
public abstract class ValueProvider {
    public void fetchValue(ccl<? super String, bzz> callback) {
        cdp.c(callback, "callback");
        // Default value is always "0", delivered before this method returns.
        callback.invoke("0");
    }
}
