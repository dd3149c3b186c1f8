package app.dialog;

public class StringUtil {

    /**
     * Two nulls are equal; a null and a string are not.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
