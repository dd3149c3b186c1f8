package app.dialog;

import android.content.Context;
import android.net.Uri;

import java.net.URLEncoder;

@Keep
public final class NovelPageUtilsKt {
    public static final String buildWebUrl(NovelPageLauncher novelPageLauncher, String url) {
        Intrinsics.checkParameterIsNotNull(novelPageLauncher, "$this$buildWebUrl");

        String encodedUrl = URLEncoder.encode(url);
        String webUrl = String.format("novel://novel_business?url=%s&novel_page_type=%s", encodedUrl, "novel_webview");
        Intrinsics.checkExpressionValueIsNotNull(webUrl, "java.lang.String.format(this, *args)");
        return webUrl;
    }

    public static final void openNovelPage(NovelPageLauncher novelPageLauncher, Context context) {
        Intrinsics.checkParameterIsNotNull(novelPageLauncher, "$this$openNovelPage");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Uri uri = Uri.parse(buildWebUrl(novelPageLauncher, "https://novel.example/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1"));
        Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(buildWebUrl(NOVEL_CHANNEL_PAGE))");
        // Opens with no bundle and no data source; nothing happens if the launcher has not been
        // initialised.
        novelPageLauncher.open(context, uri, null, null);
    }
}
