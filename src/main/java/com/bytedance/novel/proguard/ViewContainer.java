/*
 * Empty interface; JsHandlerHost.getContainer returns this type.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface ViewContainer {
}
