/*
 * Two-level store for IStorage values keyed by getId(): an in-memory LRU cache sits in front of a
 * persistent layer that subclasses supply through the abstract *Locale hooks. Put, deleted and
 * drop change the cache on the caller's thread, then post the matching hook to TaskDispatcher's
 * executor. Reads through getCache or blockGet therefore see a change before the persistent layer
 * does. blockGet fills the cache on a miss, while asyncGet reads the persistent layer on an io
 * scheduler and leaves the cache untouched.
 */
package com.bytedance.novel.data.storage;

import androidx.collection.LruCache;

import com.bytedance.novel.proguard.Consumer;
import com.bytedance.novel.proguard.Disposable;
import com.bytedance.novel.proguard.Mapper;
import com.bytedance.novel.proguard.Observable;
import com.bytedance.novel.proguard.Schedulers;
import com.bytedance.novel.proguard.TaskDispatcher;

import app.dialog.Intrinsics;
import app.dialog.Keep;

import java.util.Iterator;
import java.util.List;

@Keep
public abstract class LocaleStorage<T extends IStorage> implements ILocaleStorage {
    /**
     * Capacity is counted in entries and fixed at construction from cacheLimited().
     */
    private LruCache<String, T> cacheMap;

    public abstract T getFromLocale(String id);

    public abstract void put2Locale(T v);

    public abstract boolean putBatch2Locale(List<? extends T> vList);

    public abstract void deleteInLocale(String id);

    public abstract void dropLocale();

    /**
     * Called from the constructor before subclass fields are initialised, so an override must
     * return a value that does not depend on instance state, as the shown overrides do.
     */
    public int cacheLimited() {
        return 1024;
    }

    public LocaleStorage() {
        this.cacheMap = new LruCache<>(this.cacheLimited());
    }

    /**
     * Checks memory only: returns null on a miss without consulting getFromLocale.
     */
    public final T getCache(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.cacheMap.get(id);
    }

    public final T blockGet(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        T cache = this.cacheMap.get( id);
        if (cache != null) {
            return cache;
        } else {
            // Runs getFromLocale on the caller's thread; a null result is not cached, so an absent
            // id reaches getFromLocale on every call.
            cache = this.getFromLocale(id);
            if (cache != null) {
                this.cacheMap.put(id, cache);
            }

            return cache;
        }
    }

    public final Disposable asyncGet(final String id, Consumer<T> observer) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // The mapper ignores its argument t and uses the captured id, which is the same value
        // emitted by just(id).
        Disposable disposable = Observable.just(id).observeOn(Schedulers.io()).map(new Mapper<String, T>() {
            @Override
            public T apply(String t) {
                Intrinsics.checkNotNullParameter(t, "t");
                return LocaleStorage.this.getFromLocale( id);
            }
        }).subscribe(observer);
        Intrinsics.checkNotNullExpressionValue(disposable, "Single.just(id).observeO\u2026   }).subscribe(observer)");
        return disposable;
    }

    /**
     * Synchronized together with deleted and drop. The cache entry is replaced before the write is
     * posted, so blockGet returns v immediately even though put2Locale runs later.
     */
    public synchronized void put(final T v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.cacheMap.put(v.getId(), v);
        TaskDispatcher.INSTANCE.getExecutor().post(new Runnable() {
            public final void run() {
                LocaleStorage.this.put2Locale(v);
            }
        });
    }

    /**
     * Unlike the single-item put, this overload is not synchronized.
     */
    public void put(final List<? extends T> vList) {
        Intrinsics.checkNotNullParameter(vList, "vList");

        for (T v : vList) {
            cacheMap.put(v.getId(), v);
        }

        TaskDispatcher.INSTANCE.getExecutor().post(new Runnable() {
            public final void run() {
                // A false return means the batch was not stored, so each item is written with
                // put2Locale instead; all four shown subclasses return false.
                if (!LocaleStorage.this.putBatch2Locale(vList)) {
                    Iterator iterator = vList.iterator();

                    while(iterator.hasNext()) {
                        IStorage v = (IStorage)iterator.next();
                        LocaleStorage.this.put2Locale((T)v);
                    }

                }
            }
        });
    }

    /**
     * Removes the entry from memory at once; deleteInLocale runs later on the executor.
     */
    public synchronized void deleted(final String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.cacheMap.remove(id);
        TaskDispatcher.INSTANCE.getExecutor().post(new Runnable() {
            public final void run() {
                LocaleStorage.this.deleteInLocale(id);
            }
        });
    }

    /**
     * Evicts the whole memory cache and posts dropLocale, whereas clear below empties memory only
     * and leaves the persistent layer alone.
     */
    public synchronized final void drop() {
        this.cacheMap.evictAll();
        TaskDispatcher.INSTANCE.getExecutor().post(new Runnable() {
            public final void run() {
                LocaleStorage.this.dropLocale();
            }
        });
    }

    @Override
    public void clear() {
        this.cacheMap.evictAll();
    }
}
