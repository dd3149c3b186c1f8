/*
 * Lifecycle callbacks for start, resume, pause and stop, marked deprecated.
 */
package com.bytedance.novel.proguard;

@Deprecated
public interface DeprecatedListener {
    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
