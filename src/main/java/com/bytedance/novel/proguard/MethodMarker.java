/*
 * Method annotation with no value, retained at runtime so reflection can detect marked methods.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@bzu
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodMarker {
}
