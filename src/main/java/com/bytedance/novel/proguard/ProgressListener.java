package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * A view told how far a load has come, from 0 to 100.
 */
@Keep
public interface ProgressListener {
    void onProgress(int progress);
}
