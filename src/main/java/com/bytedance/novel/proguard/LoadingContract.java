package com.bytedance.novel.proguard;

/**
 * A loading view that follows the reader theme (see ReaderExceptionViewHandler.refreshLoadingView).
 */
public interface LoadingContract {
    void applyTheme(int theme);
}
