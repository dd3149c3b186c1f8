package app.dialog;

import kotlin.text.StringsKt;

/**
 * The Kotlin runtime's CharSequence.removeSuffix (gives a new sequence), under an obfuscated name.
 */
public class cgm {

    public static CharSequence a(CharSequence receiver, CharSequence suffix) {
        return StringsKt.removeSuffix(receiver, suffix);
    }
}
