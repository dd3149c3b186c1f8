package com.bytedance.novel.proguard;

/**
 * Posted on the client's event bus each time another page becomes the current page.
 */
public class ReaderEvent {
    private final Page data;
    private final int changeType;

    public ReaderEvent(Page data, int changeType) {
        this.data = data;
        this.changeType = changeType;
    }

    /** The page now shown. */
    public Page getData() {
        return data;
    }

    /** How the page was reached (ReaderLibConstants.ChangeType). */
    public int getChangeType() {
        return changeType;
    }
}
