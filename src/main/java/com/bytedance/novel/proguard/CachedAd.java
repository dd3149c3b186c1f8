/*
 * Common base for end-of-chapter ads so the manager can destroy any held ad the same way.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

@bzu
public abstract class CachedAd {
    public abstract void destroy();
}
