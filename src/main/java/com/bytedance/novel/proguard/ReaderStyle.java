package com.bytedance.novel.proguard;

/**
 * Marks the span types the reader knows how to draw.
 */
public interface ReaderStyle {
}
