package com.bytedance.pangrowthsdk.base;

/**
 * Once probed, a status is INCLUDE_STATUS or EXCLUDE_STATUS and NONE never returns.
 */
public enum SDKIncludeStatus {
    /**
     * first status, not checked yet
     */
    NONE,
    /**
     * sdk included
     */
    INCLUDE_STATUS,
    /**
     * no sdk include
     */
    EXCLUDE_STATUS;
}
