package shaded;

/**
 * The Kotlin runtime's two-argument function, under the name the decompiled code uses.
 */
public interface Callback2<P1, P2, R> {

    R invoke(P1 p1, P2 p2);
}
