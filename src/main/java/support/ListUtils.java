package support;

import shaded.CollectionUtils;

/**
 * Collection helpers of the Kotlin runtime, under the name the decompiled code calls.
 */
public class ListUtils extends CollectionUtils {
}
