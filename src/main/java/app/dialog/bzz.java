package app.dialog;

/**
 * The Kotlin runtime's Unit type, under the obfuscated name the decompiled code uses.
 */
public final class bzz {

    private bzz() {
    }
}
