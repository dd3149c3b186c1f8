package support;

import java.util.List;

import shaded.CollectionUtils;

/**
 * Collection helpers of the Kotlin runtime, under the names the decompiled code calls.
 */
public class CollectionsKt extends CollectionUtils {

    public static <T> List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
