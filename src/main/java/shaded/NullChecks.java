package shaded;

/**
 * Null checks of the Kotlin runtime, under the names the decompiled code calls.
 */
public class NullChecks extends app.dialog.NullChecks {

    public static void checkExpressionNotNull(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }
}
