/*
 * Implements MarkerService and adds no members of its own.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public final class DefaultMarkerService implements MarkerService {

}
