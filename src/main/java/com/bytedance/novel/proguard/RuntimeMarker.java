/*
 * Annotation with no value, retained at runtime, with no target restriction.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@bzu
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {
}
