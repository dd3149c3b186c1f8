package com.bytedance.novel.proguard;

/**
 * 占位
 */
public class Placeholder {
}
