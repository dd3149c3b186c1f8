package com.bytedance.sdk.dp.utils;

/**
 * Stand-in for the content SDK's argument checks (outside SDK).
 */
public class AssertHelper {

    public static void throwNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void throwFalse(boolean value, String message) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }
}
