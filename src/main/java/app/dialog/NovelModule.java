/*
 * Module lifecycle base: subclasses must implement onNovelModuleCreate, while onSDKInit and
 * onNovelModuleOpen do nothing by default.
 */
package app.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public abstract class NovelModule {
    public abstract void onNovelModuleCreate(ModuleHost host);

    public void onNovelModuleOpen(Context context, Uri uri, Bundle bundle) {
    }

    public void onSDKInit() {
    }
}
