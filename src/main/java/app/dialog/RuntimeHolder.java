/*
 * Singleton giving access to one NovelRuntime, created during class initialisation, so every
 * getRuntime call returns that same object.
 */
package app.dialog;

import com.bytedance.novel.proguard.NovelRuntime;

@Keep
public final class RuntimeHolder {

    public static final RuntimeHolder INSTANCE;

    private RuntimeHolder() {
    }

    public final NovelRuntime getRuntime() {
        return runtime;
    }

    private static final NovelRuntime runtime;

    static {
        INSTANCE = new RuntimeHolder();
        runtime = new NovelRuntime();
    }
}
