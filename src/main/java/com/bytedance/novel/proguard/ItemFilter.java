/*
 * Predicate over Page objects: implementations return true for the pages they accept.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface ItemFilter {

    boolean accept(Page page);

}
