package com.bytedance.novel.proguard;

/**
 * Where the index provider keeps the reading position of a book.
 */
public interface ReaderHost {
    void saveValue(String key, String value);

    void saveValue(String key, int value);
}
