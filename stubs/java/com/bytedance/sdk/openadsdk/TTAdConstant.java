package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's constants: the screen orientation of a slot and the scenes an
 * ad is shown in.
 */
public interface TTAdConstant {
    int VERTICAL = 1;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
