package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * A service the reader looks up by type in ServiceRegistry ("BUSINESS", "SETTING").
 */
@Keep
public interface NovelService {

    /**
     * The key the service is registered under.
     */
    String getType();

    /**
     * Called when the registry drops the service.
     */
    void onRelease();
}
