/*
 * Wraps a list of page elements; the no-argument form uses the shared immutable empty list, so
 * adding to that list throws.
 */
package com.bytedance.novel.proguard;

import java.util.Collections;
import java.util.List;

public class ElementList {

    private final List<PageElement> items;

    public ElementList() {
        this(Collections.<PageElement>emptyList());
    }

    public ElementList(List<PageElement> items) {
        this.items = items;
    }

    public List<PageElement> getItems() {
        return items;
    }
}
