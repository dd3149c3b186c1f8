package com.aliyun.sls.android.sdk;

/**
 * Stand-in for the Aliyun log client's failure.
 */
public class LogException extends Exception {

    public LogException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
