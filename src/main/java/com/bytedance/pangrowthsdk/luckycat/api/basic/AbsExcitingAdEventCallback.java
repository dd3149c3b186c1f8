package com.bytedance.pangrowthsdk.luckycat.api.basic;

/**
 * The host's hook for the reward-video events of the SDKs; the config hands it on as given.
 */
public abstract class AbsExcitingAdEventCallback {
}
