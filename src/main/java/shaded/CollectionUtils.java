package shaded;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Collection helpers of the Kotlin runtime, under the names the decompiled code calls.
 */
public class CollectionUtils extends app.dialog.CollectionUtils {

    public static <T> List<T> emptyList() {
        return CollectionsKt.emptyList();
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
