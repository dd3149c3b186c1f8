package app.dialog;

/**
 * Null checks of the Kotlin runtime, under the names the decompiled code calls.
 */
public class NullChecks extends Intrinsics {

    public static void checkParameterNotNull(Object value, String paramName) {
        checkParameterIsNotNull(value, paramName);
    }
}
