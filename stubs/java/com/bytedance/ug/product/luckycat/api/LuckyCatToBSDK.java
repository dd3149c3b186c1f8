package com.bytedance.ug.product.luckycat.api;

import android.app.Application;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * Stand-in for the LuckyCat (red packet and task) SDK's entry: hands the host's config to the
 * config manager and keeps the login state the host reports.
 */
public class LuckyCatToBSDK {

    public static void init(Application application, LuckyCatToBConfig config) {
        LuckyCatToBConfigManager.getInstance().init(application, config);
    }

    public static void onAccountRefresh(boolean isLogin) {
        LuckyCatToBConfigManager.getInstance().setLogin(isLogin);
    }
}
