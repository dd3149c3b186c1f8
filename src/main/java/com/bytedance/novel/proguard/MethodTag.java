/*
 * Method annotation kept at runtime, holding an optional string value whose default is the empty
 * string.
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
public @interface MethodTag {
    String value() default "";
}
