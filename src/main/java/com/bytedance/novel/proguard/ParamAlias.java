/*
 * Parameter annotation kept at runtime, carrying a required string value with no default.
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
public @interface ParamAlias {
    String value();
}
