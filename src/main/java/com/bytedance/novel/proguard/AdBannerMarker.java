package com.bytedance.novel.proguard;

/**
 * The default offsets, in pixels, of the banner ad marker from the top and the bottom of a page.
 * The reader view sets them when it builds its client.
 */
public final class AdBannerMarker {
    private static volatile int topOffset;
    private static volatile int bottomOffset;

    private AdBannerMarker() {
    }

    public static void setTopOffset(int offset) {
        topOffset = offset;
    }

    public static void setBottomOffset(int offset) {
        bottomOffset = offset;
    }
}
