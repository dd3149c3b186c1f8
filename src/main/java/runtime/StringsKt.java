package runtime;

/**
 * The Kotlin runtime's string functions with default arguments, under the name the code calls.
 */
public class StringsKt extends support.StringsKt {

    public static String replace$default(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.replace(receiver, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
