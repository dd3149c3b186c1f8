package com.bytedance.novel.proguard;

import app.dialog.Keep;
import app.dialog.MessageBus;

/**
 * The novel SDK's runtime; events posted here go out on the app's MessageBus to every subscriber
 * of their type.
 */
@Keep
public class NovelRuntime {

    public void post(Object event) {
        if (event != null) {
            MessageBus.getInstance().post(event);
        }
    }
}
