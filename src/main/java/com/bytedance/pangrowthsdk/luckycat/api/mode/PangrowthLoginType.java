/*
 * Chooses which automatic login flow a login call runs.
 */
package com.bytedance.pangrowthsdk.luckycat.api.mode;

public enum PangrowthLoginType {
    MICROGAME,//小游戏徽章自动登陆
    REDPACKAGE // 红包自动登陆
}
