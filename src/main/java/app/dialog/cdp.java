package app.dialog;

/**
 * Intrinsics under the obfuscated name the decompiled code calls.
 */
public class cdp extends Intrinsics {

    public static void a() {
        throwNpe();
    }
}
