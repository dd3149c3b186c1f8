package com.bytedance.novel.proguard;

/**
 * Receives events of type T from a ReaderEventBus or a BookInfoProvider. Listeners override
 * onEvent; onReaderEvent and onResult are the same callback under the names some listeners
 * override, so each one forwards to the next (onEvent, onReaderEvent, onResult, onEvent) and an
 * implementation overrides exactly one of them.
 */
public interface EventListener<T> {
    default void onEvent(T args) {
        onReaderEvent(args);
    }

    default void onReaderEvent(T args) {
        onResult(args);
    }

    default void onResult(T args) {
        onEvent(args);
    }
}
