/*
 * Extends SyncListBase so that clear, isEmpty, add, remove and iterator each run while holding
 * this list's monitor.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

import app.dialog.cdp;

import java.util.Iterator;

@Keep
public final class SynchronizedList<E> extends SyncListBase<E> {

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public synchronized void add(E e) {
        super.add(e);
    }

    @Override
    public synchronized void remove(E e) {
        super.remove(e);
    }

    @Override
    public synchronized Iterator<E> iterator() {
        // The lock is released when the iterator is returned, so a caller walking the list while
        // other threads change it must synchronize on the list itself.
        Iterator<E> it = super.iterator();
        cdp.a(it, "super.iterator()");
        return it;
    }
}
