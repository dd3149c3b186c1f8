package com.bytedance.novel.proguard

/**
 * A Runnable that does nothing when it runs.
 */
private object NoOpRunnableA : Runnable {
    override fun run() {
        // no-op
    }
}
