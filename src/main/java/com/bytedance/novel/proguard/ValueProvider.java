/*
 * Supplies a string value through a callback; by default the callback is invoked immediately with
 * "0".
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.dialog.cdp;

@bzu
public abstract class ValueProvider {
    public void fetchValue(Function1<? super String, Unit> callback) {
        cdp.c(callback, "callback");
        callback.invoke("0");
    }
}
