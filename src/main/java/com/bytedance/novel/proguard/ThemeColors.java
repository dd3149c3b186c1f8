package com.bytedance.novel.proguard;

/**
 * Holds the callback through which the page view reports text selection (marking) on a page.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /**
     * Text selection on the reader's pages. onStart runs when a long press starts a selection.
     */
    public interface Callback {
        /** May the selection move from one page to another? */
        boolean shouldReplace(MarkingInfo range, Page from, Page to);

        /** The selected range changed; index is the line the change happened at. */
        void onItemChanged(MarkingInfo range, int index);

        /** Should selection be refused on this page? */
        boolean shouldIntercept(Page page);

        /** A selection handle was moved. */
        void onEvent(MarkingPointer event);

        void onStart();

        /** The item to show for a selected paragraph and block. */
        PageItem createPage(Paragraph sequence, PageBlock hotspot);
    }
}
