/*
 * Singleton entry point that installs a docker and runs SDK module init once, then opens pages
 * through a new PageOpener on each call. Because a static flag guards init, a later call with
 * another docker is ignored, and open does nothing before init has succeeded.
 */
package app.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.novel.data.source.DataSource;
import com.bytedance.novel.proguard.PageOpener;

@Keep
public final class NovelPageLauncher {
    public static final NovelPageLauncher INSTANCE;
    private static boolean initialized;
    private static boolean ready;

    private NovelPageLauncher() {
    }

    public final boolean isReady() {
        return ready;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void init(NovelDocker novelDocker, Context context) {
        Intrinsics.checkParameterIsNotNull(novelDocker, "docker");
        Intrinsics.checkParameterIsNotNull(context, "app");
        // The flag is set only after install and module init return, so if either throws, a later
        // init call tries again; init is not synchronized, unlike open.
        if (!initialized) {
            NovelDocker.install(novelDocker, context);
            ModuleLoader.initSdkModules();
            initialized = true;
        }
    }

    public final synchronized void open(Context context, Uri uri,  Bundle bundle, DataSource dataSource) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        if (initialized) {
            new PageOpener().open(context, uri, bundle, dataSource);
        }
    }

    static {
        INSTANCE = new NovelPageLauncher();

    }
}
