package app.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks what a shrinker must keep, under the name the decompiled code uses.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
