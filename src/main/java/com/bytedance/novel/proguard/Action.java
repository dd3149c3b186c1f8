package com.bytedance.novel.proguard;

/**
 * What runs when a completion-only source (Catalog) ends.
 */
public interface Action extends Runnable {
}
