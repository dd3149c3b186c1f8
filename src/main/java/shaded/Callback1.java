package shaded;

/**
 * The Kotlin runtime's one-argument function, under the name the decompiled code uses.
 */
public interface Callback1<P1, R> {

    R invoke(P1 p1);
}
