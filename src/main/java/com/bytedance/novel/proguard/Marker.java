/*
 * Empty tag interface with no methods of its own.
 */
package com.bytedance.novel.proguard;

public interface Marker {
}
