package com.bytedance.novel.proguard;

/**
 * Receives events of type T from a ReaderEventBus or a BookInfoProvider. Listeners override
 * onEvent; onResult is the same callback under the name some listeners override, so each one
 * forwards to the other and an implementation overrides exactly one of them.
 */
public interface EventListener<T> {
    default void onEvent(T args) {
        onResult(args);
    }

    default void onResult(T args) {
        onEvent(args);
    }
}
