package com.bytedance.pangolin.game;

import android.app.Application;

import com.bytedance.pangolin.game.user.UserInfo;

/**
 * Stand-in for the mini-game SDK (the games are not rebuilt): keeps its config and the user the
 * host hands it.
 */
public class PangrowthGameSDK {

    private static PangrowthGameConfig config;
    private static UserInfo user;

    public static void init(Application application, PangrowthGameConfig gameConfig) {
        config = gameConfig;
    }

    public static void updateUserInfo(UserInfo userInfo) {
        user = userInfo;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
