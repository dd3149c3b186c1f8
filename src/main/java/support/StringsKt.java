package support;

/**
 * The Kotlin runtime's string functions with default arguments (bit set in mask: default used).
 */
public class StringsKt {

    public static boolean startsWith$default(String receiver, String prefix, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.startsWith(receiver, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean contains$default(CharSequence receiver, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.contains(receiver, other, (mask & 2) == 0 && ignoreCase);
    }

    public static int indexOf$default(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.indexOf(receiver, string, (mask & 2) == 0 ? startIndex : 0, (mask & 4) == 0 && ignoreCase);
    }

    public static int lastIndexOf$default(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        int start = (mask & 2) == 0 ? startIndex : kotlin.text.StringsKt.getLastIndex(receiver);
        return kotlin.text.StringsKt.lastIndexOf(receiver, string, start, (mask & 4) == 0 && ignoreCase);
    }

    public static String replaceFirst$default(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.replaceFirst(receiver, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
