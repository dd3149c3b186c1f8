package com.bytedance.novel.proguard;

/**
 * A source that only ends: it completes or fails (Catalog is the one the reader uses).
 */
public interface CatalogBase {
    Disposable subscribe(Runnable onComplete, Consumer<? super Throwable> onError);
}
