package com.bytedance.novel.proguard;

import app.dialog.bzu;
import app.dialog.bzz;
import app.dialog.ccl;

@bzu
public interface Fetcher {
    /**
     * Hands the RawResponse fetched for item to result.
     */
    boolean fetchResult(PreLoadItem item, ccl<? super RawResponse, bzz> result);
}
