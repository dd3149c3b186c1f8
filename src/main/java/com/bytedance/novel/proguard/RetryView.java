package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * An error view that offers to load the page again: the page hands it the callback to run.
 */
@Keep
public interface RetryView {
    void setRetryCallBack(RetryCallback cb);

    @Keep
    interface RetryCallback {
        void onRetry();
    }
}
