package com.bytedance.sdk.dp;

/**
 * Stand-in for the content SDK's widget factory: the news feed and the full-screen video feed.
 */
public interface IDPWidgetFactory {

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);
}
