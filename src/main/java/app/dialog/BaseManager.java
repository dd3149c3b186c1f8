/*
 * Base for reader managers that belong to a NovelClient2. attachClient stores the client and only
 * then calls the subclass's init, so init can already use getClient. getClient and getManager
 * throw an uninitialized-property exception until a client is attached. getManager asks the
 * client's findManager for a sibling manager of the given class. onDestroy raises the destroy
 * flag, so subclasses that override it should call super to keep isDestroy accurate.
 */
package app.dialog;

import com.bytedance.novel.proguard.NovelClient2;

/**
 * function：阅读器内管理类基类，需要回传一些生命周期回调, 并且可获取其他管理类
 */
@Keep
public abstract class BaseManager {
    public NovelClient2 client;
    private boolean isDestroy;

    public abstract void init();

    public final NovelClient2 getClient() {
        NovelClient2 client = this.client;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("client");
        }
        return client;
    }

    public final void setClient(NovelClient2 client) {
        Intrinsics.checkParameterIsNotNull(client, "<set-?>");
        this.client = client;
    }

    public final boolean isDestroy() {
        return this.isDestroy;
    }

    protected final void setDestroy(boolean isDestroy) {
        this.isDestroy = isDestroy;
    }

    public final void attachClient(NovelClient2 client) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        this.client = client;
        init();
    }

    public void onDestroy() {
        this.isDestroy = true;
    }

    public final <T extends BaseManager> T getManager(Class<T> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "cls");
        NovelClient2 client = this.client;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("client");
        }
        return client.findManager(cls);
    }
}
