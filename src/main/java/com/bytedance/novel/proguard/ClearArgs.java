package com.bytedance.novel.proguard;

import java.util.Arrays;

public class ClearArgs {
    private final String[] excludeIds;

    /**
     * Excludes nothing by default: the array is empty, not null.
     */
    public ClearArgs() {
        this(new String[0]);
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show up here.
     */
    public ClearArgs(String[] excludeIds) {
        this.excludeIds = excludeIds;
    }

    public String[] getExcludeIds() {
        return excludeIds;
    }

    /** The chapters to keep (the excluded ids), as the frame controller names them. */
    public String[] getChapterIds() {
        return excludeIds;
    }

    @Override
    public String toString() {
        return "ClearArgs{" +
                "excludeIds=" + Arrays.toString(excludeIds) +
                '}';
    }
}
