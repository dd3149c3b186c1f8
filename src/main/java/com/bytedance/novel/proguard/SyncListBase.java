package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of listeners. Iteration goes over a copy, so a listener may remove itself while the
 * list is walked.
 */
public class SyncListBase<E> implements Iterable<E> {
    private final List<E> items = new ArrayList<>();

    public void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void add(E e) {
        items.add(e);
    }

    public void remove(E e) {
        items.remove(e);
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(items).iterator();
    }
}
