package com.bytedance.novel.proguard;

import app.dialog.ReaderClient;

/**
 * A part of the reader that the reader client owns: it is attached to the client when the client
 * is built and released with it.
 */
public interface ReaderComponent {
    default void onAttach(ReaderClient client) {
    }

    default void onDestroy() {
    }
}
