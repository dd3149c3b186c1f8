package com.bytedance.pangrowthsdk.luckycat.api.basic;

/**
 * The host's listener for taps on the red-packet pendant.
 */
public interface IPangrowthPendantClickListener {
}
