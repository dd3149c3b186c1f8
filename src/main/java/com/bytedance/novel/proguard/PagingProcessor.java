package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * A processor the docker keeps for the reader's paging.
 */
@Keep
public interface PagingProcessor {
}
