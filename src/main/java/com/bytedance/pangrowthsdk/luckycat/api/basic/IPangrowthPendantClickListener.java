package com.bytedance.pangrowthsdk.luckycat.api.basic;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;

/**
 * The host's listener for taps on the red-packet pendant: the pendant's default tap handling.
 */
public interface IPangrowthPendantClickListener extends IPangrowthDefaultPendantClickListener {
}
