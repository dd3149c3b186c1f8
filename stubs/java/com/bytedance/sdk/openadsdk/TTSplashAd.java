package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's splash ad: the union ads only carry it as a type.
 */
public interface TTSplashAd {
}
