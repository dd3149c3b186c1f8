package com.bytedance.novel.proguard;

import java.util.concurrent.Executor;

/**
 * The main thread as the frame controller names it (AndroidSchedulers.mainThread()).
 */
public final class MainScheduler {
    private MainScheduler() {
    }

    public static Executor get() {
        return AndroidSchedulers.mainThread();
    }
}
