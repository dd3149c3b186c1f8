package com.bytedance.sdk.dp;

/**
 * Stand-in for the content SDK's entry (com.bytedance.sdk.dp): its widget factory, whose widgets
 * show the feeds that the stand-in server lists.
 */
public final class DPSdk {

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
            return StandInFeedFragment.news(params);
        }

        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return StandInFeedFragment.draw(params);
        }
    };

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
