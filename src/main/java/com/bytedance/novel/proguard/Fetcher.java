/*
 * Fetches a raw response for a preload item and delivers it through a callback.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@bzu
public interface Fetcher {
    boolean fetchResult(PreLoadItem item, Function1<? super RawResponse, Unit> result);
}
