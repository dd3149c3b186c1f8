/*
 * Parameter annotation available to reflection at runtime, requiring an explicit string value.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@bzu
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamLabel {
    String value();
}
