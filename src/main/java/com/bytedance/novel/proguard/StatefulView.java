/*
 * Contract for a view that reports its visibility, takes a string state and reacts to visibility
 * changes.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface StatefulView {
    boolean isVisible();

    void setState(String str);

    void onVisibleChange(boolean visible);
}
