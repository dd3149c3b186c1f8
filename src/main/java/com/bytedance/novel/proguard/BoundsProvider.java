/*
 * Exposes a rectangle of bounds, as a Provider specialised to Rect.
 */
package com.bytedance.novel.proguard;

import android.graphics.Rect;

public interface BoundsProvider extends Provider<Rect> {
    Rect getBounds();
}
