package com.lannevel.adx.sdk.utils;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The activity in front, for the ad exchange's views: the union SDK's own record of it.
 */
public class StackUtils extends UnionActivityUtils {
}
