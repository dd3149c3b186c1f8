package com.bytedance.novel.proguard;

/**
 * A page line that draws itself again when the reader's state changes (BaseEncourageLine).
 */
public interface ReaderLine {
    void refresh();
}
