package com.bykv.vk.openvk;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's constants: the scenes an ad is shown in.
 */
public interface TTVfConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
