/*
 * Accepts a page only when it is an AdPage; onSDKInit registers this class as the ItemFilter
 * implementation.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;
import app.dialog.Intrinsics;

@Keep
public final class PageDataFilter implements ItemFilter {
    @Override
    public boolean accept(Page pageData) {
        Intrinsics.checkParameterIsNotNull(pageData, "pageData");
        return pageData instanceof AdPage;
    }
}
