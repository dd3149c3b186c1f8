package app.dialog;

/**
 * The Kotlin runtime's string functions with default arguments, under the name the code calls.
 */
public class StringsKt extends support.StringsKt {
}
