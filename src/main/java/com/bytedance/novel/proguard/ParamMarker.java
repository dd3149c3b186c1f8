/*
 * Parameter annotation with no value, retained at runtime so reflection can spot marked
 * parameters.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@bzu
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamMarker {
}
