package support;

import app.dialog.Intrinsics;

/**
 * Null checks of the Kotlin runtime, under the names the decompiled code calls.
 */
public class NullChecks extends Intrinsics {

    public static void checkParameter(Object value, String paramName) {
        checkParameterIsNotNull(value, paramName);
    }

    public static void checkExpressionValue(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }
}
