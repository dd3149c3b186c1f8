// Stand-in for the closed reader library's com.dragon.reader.lib.model.LoadType: why the frame
// controller loads its pages (a ReaderLibConstants.ChangeType code). It is the context the page
// interceptors get with the pages (PageBatch).
package com.dragon.reader.lib.model;

import com.dragon.reader.lib.ReaderLibConstants;

public class LoadType extends PageContext {
    public static final LoadType TYPE_PAGE_CHANGE = new LoadType(ReaderLibConstants.ChangeType.TYPE_PAGE_CHANGE);

    private final int type;

    public LoadType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "LoadType{type=" + type + '}';
    }
}
