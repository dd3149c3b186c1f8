package com.bytedance.novel.pangolin.data;

/**
 * Listener that NovelConfig carries for the novel SDK's init.
 */
public interface INovelInitListener {
    void onInitComplete(boolean success);
}
