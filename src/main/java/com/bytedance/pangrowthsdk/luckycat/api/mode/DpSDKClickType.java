/*
 * Maps each click type to a fixed integer code, 1 to 3, returned by value().
 */
package com.bytedance.pangrowthsdk.luckycat.api.mode;

public enum DpSDKClickType {

    DRAW_VIDEO(1), // 深度顶，单列视频
    NEWS(2), // 深度顶，新闻
    GRID_VIDEO(3); // 深度顶，双列视频
    private int value = 0;

    private DpSDKClickType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
