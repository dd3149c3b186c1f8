package com.bytedance.ttnet;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int minutes_ago = 2131689675;
        public static final int just_now = 2131689639;
        public static final int hours_ago = 2131689621;
        public static final int app_name = 2131689542;

        private string() {
        }
    }

    public static final class layout {
        public static final int network_ttnet_inner_debug_activity = 2131493240;

        private layout() {
        }
    }

    public static final class id {
        public static final int x86_support = 2131298125;
        public static final int log_switcher = 2131297382;

        private id() {
        }
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_width = 2131099961;
        public static final int mohist_utility_large_pad_min_height = 2131099960;

        private dimen() {
        }
    }


}
