package com.bytedance.novel.proguard;

/**
 * The host's value provider when it has no value of its own: ValueProvider's default.
 */
public class DefaultValueProvider extends ValueProvider {
}
