package com.bytedance.novel.proguard;

/**
 * Posted when the frame controller's load has put its pages in the three slots.
 */
public class PagingFinishedEvent {
}
