/*
 * Lists the two reward kinds, gold or RMB.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.model;

public enum RewardType {
    GOLD,
    RMB
}
