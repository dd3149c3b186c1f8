/*
 * Module whose SDK init registers a handler under novel_webview in PageOpener's shared handler
 * map; its create hook does nothing. The handler reads a target web address and display options
 * from an incoming Uri's query parameters and starts NovelWebActivity with them as extras.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.novel.channel.NovelWebActivity;
import com.bytedance.novel.proguard.Logger2;
import com.bytedance.novel.proguard.PageOpener;
import com.bytedance.novel.proguard.UrlHandler;

import java.util.Map;

public class NovelChannelModule extends NovelModule {
    @Override
    public void onSDKInit() {
        super.onSDKInit();
        Logger2.INSTANCE.logWarn("NovelSdk.NovelChannelModule", "module init ");
        PageOpener pageOpener = PageOpener.registry;
        Map<String, UrlHandler> handlers = pageOpener.getHandlers();
        // put replaces any handler already stored under this key.
        handlers.put("novel_webview", new WebOpenHandler());
        // Only logs when the installed docker is not a NovelDockerHost; registration above has
        // already happened either way.
        if (NovelDockerHost.currentInstance() == null) {
            Logger2.INSTANCE.logDebug("NovelSdk.NovelChannelModule", "[onSDKInit] no js docker");
        }
    }

    @Override
    public void onNovelModuleCreate(ModuleHost moduleHost) {
    }

    static class WebOpenHandler extends UrlHandler {
        WebOpenHandler() {
        }

        @Override // com.bytedance.novel.proguard.UrlHandler
        public void handle(Uri uri, Context context) {
            Logger2.INSTANCE.logWarn("NovelSdk.NovelChannelModule", "Open url " + uri.toString());
            // Without a url query parameter the handler returns and starts nothing.
            String webUrl = uri.getQueryParameter("url");
            if (webUrl == null) {
                Logger2.INSTANCE.logDebug("NovelSdk.NovelChannelModule", "url is null so is can not open web page");
                return;
            }
            Intent intent = new Intent(context, NovelWebActivity.class);
            // A missing preload_info parameter is passed on as a null extra.
            intent.putExtra(NovelWebActivity.Companion.getPreloadInfoKey(), uri.getQueryParameter("preload_info"));
            intent.putExtra(NovelWebActivity.Companion.getWebUrlKey(), webUrl);
            // Only the exact value 1 turns an option on; any other value, or no parameter, gives
            // false.
            intent.putExtra(NovelWebActivity.Companion.getHideBarKey(), "1".equals(uri.getQueryParameter(NovelWebActivity.Companion.getHideBarKey())));
            intent.putExtra(NovelWebActivity.Companion.getHideStatusBarKey(), "1".equals(uri.getQueryParameter(NovelWebActivity.Companion.getHideStatusBarKey())));
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or Android's
            // startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
