package com.aliyun.sls.android.sdk.core.auth;

/**
 * Stand-in for the Aliyun log client's access key pair.
 */
public class PlainTextAKSKCredentialProvider {

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
