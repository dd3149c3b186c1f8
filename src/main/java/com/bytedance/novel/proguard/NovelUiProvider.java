/*
 * Supplies loading and error views, image loading, web views, ad requests and offline web
 * resources for the novel pages. Every call that depends on the ad SDK checks
 * AdUtils.isAdSdkAvailable at that moment. An offline resource is looked up only when three
 * conditions hold: the chosen stack's load type is on, the URL path lies under a known offline
 * folder, and the last path segment has a dot. Otherwise getWebResourceResponse returns null.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.bytedance.novel.channel.impl.NovelWebView;

import kotlin.collections.CollectionsKt;
import app.dialog.ImageLoader;
import app.dialog.Intrinsics;
import app.dialog.Keep;
import support.StringsKt;

/**
 * UI hooks for the novel pages. AdUtils.isAdSdkAvailable picks the stack: without it,
 * OfflineResourceManager and InsertAdManager; with it, OfflinePhoenixResources and
 * PhoenixInsertAdManager.
 */
@Keep
public class NovelUiProvider extends ResourceInterceptor {

    /**
     * Log tag for the debug lines written when an offline resource is looked up.
     */
    private final String logTag = Logger2.INSTANCE.createTag("PangolinUIProxy");

    @Override
    public final View createLoadingView(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return new LoadingView(context, null, 0, 6, null);
    }

    @Override
    public final View createErrorView(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return new WebErrorView(context);
    }

    @Override
    public final void loadImage(String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        ImageLoader.load(imageView, url);
    }

    @Override
    public final WebView createWebView(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        NovelWebView nWebView = new NovelWebView(context);
        // Only an AppCompatActivity context supplies a Lifecycle for init. Web views made for any
        // other context are returned without init being called.
        if (context instanceof AppCompatActivity) {
            Lifecycle lifecycle = ((AppCompatActivity) context).getLifecycle();
            Intrinsics.checkExpressionValueIsNotNull(lifecycle, "context.lifecycle");
            nWebView.init(lifecycle, null);
        }
        return nWebView;
    }

    @Override
    public WebResourceResponse getWebResourceResponse(Context context, String url) {
        boolean hasChannel = false;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        // The SDK check runs on every request, so the lookup follows the ad SDK's availability at
        // the time of each call.
        if (!AdUtils.isAdSdkAvailable()) {
            if (OfflineResourceManager.INSTANCE.isGeckoLoadType()) {
                Uri uri = Uri.parse(url);
                Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
                String channelName = getOfflineCategory(uri);
                // For example, "/feoffline/novel/index.js" gives category "novel" and has a dot,
                // so it is looked up. "/feoffline/novel/page" has no dot after its last slash and
                // falls through to null.
                if (hasFileExtension(uri)) {
                    if (channelName.length() > 0) {
                        hasChannel = true;
                    }
                    if (hasChannel) {
                        WebResourceResponse geckoResourceResponse = OfflineResourceManager.INSTANCE.findResource(channelName, url, uri);
                        // Whatever findResource returns is logged and returned as it is.
                        Logger2.INSTANCE.logDebug(this.logTag, "[getWebResourceResponse] " + url + ' ' + geckoResourceResponse);
                        return geckoResourceResponse;
                    }
                }
            }
        } else if (OfflinePhoenixResources.INSTANCE.isPhoenixLoadType()) {
            Uri uri = Uri.parse(url);
            Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
            String channelName = getOfflineCategory(uri);
            if (hasFileExtension(uri)) {
                if (channelName.length() > 0) {
                    hasChannel = true;
                }
                if (hasChannel) {
                    WebResourceResponse phoenixResourceResponse = OfflinePhoenixResources.INSTANCE.findResource(channelName, url, uri);
                    Logger2.INSTANCE.logDebug(this.logTag, "[getWebResourceResponse] " + url + ' ' + phoenixResourceResponse);
                    return phoenixResourceResponse;
                }
            }
        }
        return null;
    }

    /**
     * "/feoffline/novel_phoenix/" does not contain "/feoffline/novel/", so the two checks never
     * both match. A null path or a path with neither folder gives "". Either category is accepted
     * by both stacks.
     */
    private final String getOfflineCategory(Uri uri) {
        String path = uri.getPath();
        String category = "";
        if (path != null) {
            if (StringsKt.contains$default(path, "/feoffline/novel/", false, 2, null)) {
                category = "novel";
            } else if (StringsKt.contains$default(path, "/feoffline/novel_phoenix/", false, 2, null)) {
                category = "novel_phoenix";
            }
        }
        return category;
    }

    private final boolean hasFileExtension(Uri uri) {
        String path = uri.getPath();
        if (path != null) {
            // The search for "." starts at the last "/", so dots in earlier segments don't count.
            // For example, "/a.b/c" gives false and "/a/c.js" gives true.
            return StringsKt.indexOf$default(path, ".", StringsKt.lastIndexOf$default(path, "/", 0, false, 6, null), false, 4, null) != -1;
        }
        return false;
    }

    @Override
    public final void requestAd(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // With the ad SDK present, InsertOppoAdManager makes the request; without it,
        // InsertAdManager does.
        if (AdUtils.isAdSdkAvailable()) {
            InsertOppoAdManager.INSTANCE.requestAd(context);
        } else {
            InsertAdManager.INSTANCE.requestAd(context);
        }
    }

    @Override
    public void preloadChannel(String channel) {
        Intrinsics.checkParameterIsNotNull(channel, "channel");
        // The single channel is wrapped in a one-element list for the chosen stack's
        // preloadChannels.
        if (!AdUtils.isAdSdkAvailable()) {
            OfflineResourceManager.INSTANCE.preloadChannels(CollectionsKt.listOf(channel));
        } else {
            OfflinePhoenixResources.INSTANCE.preloadChannels(CollectionsKt.listOf(channel));
        }
    }
}
