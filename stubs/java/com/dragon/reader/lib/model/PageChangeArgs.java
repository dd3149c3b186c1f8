// Stand-in for the closed reader library's com.dragon.reader.lib.model.PageChangeArgs: the reason
// a page change happened, passed along with the new page.
package com.dragon.reader.lib.model;

public class PageChangeArgs {
    private final Object previousPage;
    private final int type;

    public PageChangeArgs(Object previousPage, int type) {
        this.previousPage = previousPage;
        this.type = type;
    }

    public Object getPreviousPage() {
        return previousPage;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PageChangeArgs{type=" + type + '}';
    }
}
