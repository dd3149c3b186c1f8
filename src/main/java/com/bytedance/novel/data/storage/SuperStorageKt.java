/*
 * Static helper that fetches a storage instance by its class from SuperStorage's shared instance.
 */
package com.bytedance.novel.data.storage;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class SuperStorageKt {
    /**
     * 根据接口，获取对应的实例
     */
    public final static <T extends ILocaleStorage> T getStorageImpl(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "cls");
        return SuperStorage.Companion.getINSTANCE().get(cls);
    }
}
