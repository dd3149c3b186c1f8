/*
 * A page that also links two other pages; its own element list is a copy of the list passed in, so
 * later changes to the caller's list do not reach it.
 */
package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

public class PagePair extends Page {

    private static List<PageElement> copyList(List<PageElement> srcList) {
        List<PageElement> copy = new ArrayList<>(srcList.size());
        copy.addAll(srcList);
        return copy;
    }

    private Page first;
    private Page second;

    public PagePair(List<PageElement> pageElements, Page first, Page second) {
        super(0, copyList(pageElements));
        this.first = first;
        this.second = second;
    }

    public Page getFirst() {
        return first;
    }

    public Page getSecond() {
        return second;
    }

    public void setSecond(Page second) {
        this.second = second;
    }

    public void setFirst(Page first) {
        this.first = first;
    }

    /** The page this one stands after (first), as the frame controller names it. */
    public Page getPrevious() {
        return first;
    }

    /**
     * Writes the same field as setFirst, so getFirst and getPrevious always agree; setNext and
     * setSecond share a field the same way.
     */
    public void setPrevious(Page previous) {
        this.first = previous;
    }

    /** The page this one stands before (second). */
    public Page getNext() {
        return second;
    }

    public void setNext(Page next) {
        this.second = next;
    }
}
