/*
 * Indexed piece of text content, with public mutable fields.
 */
package com.bytedance.novel.proguard;

public abstract class TextBlock<T extends CharSequence> {
    public int index;
    public T content;
}
