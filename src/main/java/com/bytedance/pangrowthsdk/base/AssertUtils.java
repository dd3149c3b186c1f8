/*
 * Argument checks that report failure by throwing IllegalArgumentException with the caller's
 * message.
 */
package com.bytedance.pangrowthsdk.base;

public class AssertUtils {

    public static void assertParams(Object obj, String errorMsg) {
        if (obj == null) {
            assertHelper(errorMsg);
        }
    }

    public static void assertHelper(String errorMsg) {
        throw new IllegalArgumentException(errorMsg);
    }

    /**
     * Throws when the flag is true; false returns with no effect.
     */
    public static void assertHelper(boolean mustBeTrue, String errorMsg) {
        if (mustBeTrue) {
            assertHelper(errorMsg);
        }
    }
}
