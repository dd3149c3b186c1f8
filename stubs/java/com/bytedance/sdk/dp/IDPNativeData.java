package com.bytedance.sdk.dp;

/**
 * Stand-in for the content SDK's item data handed with a like or favor.
 */
public interface IDPNativeData {

    long getGroupId();

    String getTitle();

    boolean isLike();

    boolean isFavor();
}
