// Stand-in for the closed reader library's com.dragon.reader.lib.ReaderLibConstants: the codes of
// the ways a page change can happen, as passed to FrameController.notifyChapter (LoadType).
package com.dragon.reader.lib;

public final class ReaderLibConstants {
    private ReaderLibConstants() {
    }

    public static final class ChangeType {
        private ChangeType() {
        }

        public static final int TYPE_PAGE_CHANGE = 1;
        public static final int TYPE_CHAPTER_CHANGE = 3;
        public static final int TYPE_REFRESH = 4;
    }
}
