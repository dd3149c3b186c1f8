package app.dialog;

/**
 * The Kotlin runtime's one-argument function, under the obfuscated name the decompiled code uses.
 */
public interface ccl<P1, R> {

    R invoke(P1 p1);
}
