package com.aliyun.sls.android.sdk.result;

/**
 * Stand-in for the Aliyun log client's answer to a post.
 */
public class PostCachedLogResult {
}
