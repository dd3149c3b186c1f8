package app.dialog;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Array helpers of the Kotlin runtime, under the obfuscated name the decompiled code calls.
 */
public class cal {

    /** ArraysKt.toList: the array's elements as a new list, in order. */
    public static <T> List<T> d(T[] array) {
        return ArraysKt.toList(array);
    }
}
