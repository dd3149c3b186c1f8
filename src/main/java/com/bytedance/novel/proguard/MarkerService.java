/*
 * Marker interface with no methods. DefaultMarkerService implements it.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface MarkerService {}
