package support;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * The Kotlin runtime's infix to, under the name the decompiled code calls.
 */
public class Tuples {

    public static <A, B> Pair<A, B> to(A first, B second) {
        return TuplesKt.to(first, second);
    }
}
