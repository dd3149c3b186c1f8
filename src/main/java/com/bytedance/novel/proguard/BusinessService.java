/*
 * Supplies the reader's host-side defaults: ids from NovelDocker's common config, WebView
 * creation, keyed config stores, URL parameters, JS notifications and dialogs. Most hooks return a
 * fixed value (false, "", an empty JSONObject) or do nothing, so a subclass overrides only what it
 * needs. createWebView wraps obtainWebView, times the call and reports the cost as an event.
 * obtainWebView reuses a WebView cached by the docker's imageLoader and builds and configures a
 * new one only when none is cached.
 */
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

import com.bytedance.novel.data.item.NovelInfo;

import app.dialog.DelegatingWebViewClient;
import app.dialog.JsNotification;
import app.dialog.Keep;
import app.dialog.NovelDocker;
import app.dialog.RuntimeHolder;

import app.dialog.cdm;
import app.dialog.cdp;

import java.util.Iterator;

import org.json.JSONObject;

@Keep
public class BusinessService extends AbstractNovelService {

    public static final Companion Companion = new Companion(null);

    /**
     * Log tag used only by the showDialog warning.
     */
    private final String tag = "BusinessService";

    /**
     * Returns the common config's device id, or "" when the docker instance, its common config or
     * the id is null.
     */
    public final String getSdkAppId() {
        String deviceId;
        NovelDocker aServiceManager = NovelDocker.getInstance();
        DeviceInfoProvider common = aServiceManager != null ? aServiceManager.getCommonConfig() : null;
        return (common == null || (deviceId = common.getDeviceId()) == null) ? "" : deviceId;
    }

    /**
     * Returns the common config's user id, with the same "" fallbacks as getSdkAppId.
     */
    public final String getSdkAppKey() {
        String userId;
        NovelDocker aServiceManager = NovelDocker.getInstance();
        DeviceInfoProvider common = aServiceManager != null ? aServiceManager.getCommonConfig() : null;
        return (common == null || (userId = common.getUserId()) == null) ? "" : userId;
    }

    /**
     * Times obtainWebView with the monotonic elapsedRealtime clock, so wall-clock changes cannot
     * skew the cost; a 35 ms call reports {"web":"2"} with metric {"cost":35}.
     */
    public final WebView createWebView(Context context, LifecycleOwner lifecycleOwner) {
        try {
            cdp.c(context, "context");
            long before = SystemClock.elapsedRealtime();
            WebView webView = obtainWebView(context, lifecycleOwner);
            long after = SystemClock.elapsedRealtime();
            JSONObject para = new JSONObject().put("web", "2");
            cdp.a(para, "JSONObject().put(\"web\",\"2\")");
            JSONObject metric = new JSONObject().put("cost", after - before);
            cdp.a(metric, "JSONObject().put(\"cost\",cost)");
            EventReporter2.instance.sendEvent("novel_sdk_create_web_view", para, metric);
            return webView;
        } catch (Throwable thrown) {
            // Rethrows whatever was thrown, unchanged, without wrapping it in another exception.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getType() {
        return "BUSINESS";
    }

    /**
     * A cached WebView is returned as it is, without the settings and clients applied below.
     */
    public WebView obtainWebView(Context context, LifecycleOwner lifecycleOwner) {
        cdp.c(context, "context");
        // Reads the docker instance without a null check, unlike getSdkAppId and showDialog.
        ResourceInterceptor imageLoader = NovelDocker.getInstance().imageLoader;
        WebView cachedWebView = imageLoader != null ? imageLoader.getCachedWebView(context) : null;
        WebView webView = cachedWebView;
        if (webView == null) {
            // A new WebView enables JavaScript and DOM storage but turns off file access and
            // password saving.
            WebView newWebView = new WebView(context);
            newWebView.getSettings().setDomStorageEnabled(true);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setAllowFileAccess(false);//禁用文件访问
            newWebView.getSettings().setAllowFileAccessFromFileURLs(false);//禁用file域从其他访问file域
            newWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);//禁用file域跨域访问
            newWebView.getSettings().setSavePassword(false);//禁用保存密码

            newWebView.setWebChromeClient(new BusinessChromeClient());
            // The business client is wrapped in DelegatingWebViewClient instead of being set
            // directly.
            newWebView.setWebViewClient(new DelegatingWebViewClient(new BusinessWebViewClient()));
            webView = newWebView;
        }
        return webView;
    }

    /**
     * Joins the keys with no separator into one store key; appId "12" and userId "34" give "1234".
     */
    public ConfigStore createKeyedStore(Context context, String... keys) {
        cdp.c(context, "context");
        cdp.c(keys, "keys");
        return new KeyedStoreImpl(context, StringJoinKt.join(keys, ""));
    }

    /**
     * The store of the given app and user ids, as createKeyedStore.
     */
    public ConfigStore createConfigStore(Context context, String appId, String userId) {
        return createKeyedStore(context, appId, userId);
    }

    /**
     * The host's user id; the same value as getSdkAppKey.
     */
    public String getUserId() {
        return getSdkAppKey();
    }

    /**
     * The host app's name; the channel name unless overridden.
     */
    public String getAppName() {
        return getChannelName();
    }

    /**
     * Whether the host reads without a history (incognito); false unless overridden.
     */
    public boolean isIncognito() {
        return false;
    }

    public JSONObject buildParamsJson(String bookId, String bookName) {
        return new JSONObject();
    }

    public void sendJsNotification(String name, String value) {
        cdp.c(name, "name");
        cdp.c(value, "value");
        Logger2.instance.info("NovelSdk", "sendJsNotification " + name + ' ' + value);
        RuntimeHolder.INSTANCE.getRuntime().post(new JsNotification(name, value));
    }

    public boolean shouldHandleUri(Context context, Uri uri, Bundle bundle) {
        cdp.c(context, "context");
        cdp.c(uri, "uri");
        return false;
    }

    public void onNovelInit(Activity context, NovelInfo novelInfo, JSONObject novelInitPara) {
        cdp.c(context, "context");
        cdp.c(novelInfo, "novelInfo");
        cdp.c(novelInitPara, "novelInitPara");
    }

    public void onInit(Context context) {
        cdp.c(context, "context");
    }

    /**
     * Appends every entry of the reader client's params as a query parameter; "reader?b=1" with
     * params {"c":"2"} becomes "reader?b=1&c=2". An empty url is returned unchanged.
     */
    public String appendParams(String url) {
        cdp.c(url, "url");
        String result = url;
        if (url.length() > 0) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Uri.Builder upBuilder = uri.buildUpon();
                if (upBuilder != null) {
                    JSONObject paraObj = NovelClient2.holder.get().getParams();
                    Iterator<String> keys = paraObj.keys();
                    cdp.a(keys, "paraObj.keys()");
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = paraObj.optString(key);
                        if (value != null) {
                            // appendQueryParameter adds to the query and does not replace a key
                            // already in the url, so a shared key appears twice.
                            upBuilder.appendQueryParameter(key, value);
                        }
                    }
                    result = upBuilder.build().toString();
                    cdp.a(result, "builder.build().toString()");
                }
            }
        }
        return result;
    }

    public boolean interceptAction(Context context, String action, Runnable task, ConfigStore configStore) {
        return false;
    }

    public Dialog showDialog(Activity activity, JSONObject message, Runnable cancelTask, Runnable confirmTask) {
        cdp.c(activity, "activity");
        cdp.c(message, "message");
        cdp.c(cancelTask, "cancelTask");
        cdp.c(confirmTask, "confirmTask");
        // Forwards to the imageLoader when both it and the docker instance exist; otherwise only
        // the warning below is logged.
        NovelDocker aServiceManager = NovelDocker.getInstance();
        if (aServiceManager != null) {
            ResourceInterceptor imageLoader = aServiceManager.imageLoader;
            if (imageLoader != null) {
                imageLoader.showDialog(activity, message, cancelTask, confirmTask);
            }
        }
        Logger2.instance.warn(this.tag, "showDialog " + message.toString());
        // Always returns null, so a caller gets no Dialog handle to dismiss.
        return null;
    }

    public String getPlaceholder(String placeholderKey) {
        return "";
    }

    public void onBookItemEvent(String bookId, String itemId, int i) {
        cdp.c(bookId, "bookId");
        cdp.c(itemId, "itemId");
    }

    @Override
    public void onRelease() {
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Holds no state; the constructor that takes a cdm argument only delegates to the private one.
     */
    @Keep
    public static final class Companion {
        private Companion() {}

        public Companion(cdm constructorMarker) {
            this();
        }
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isLoginRequired() {
        return false;
    }

    /**
     * Also the default for getAppName.
     */
    public String getChannelName() {
        return "news_article";
    }

    /**
     * Returns the same text as getAddToShelfHint.
     */
    public String getAddToShelfButtonText() {
        return "喜欢这本书就加入书架吧";
    }

    public String getAddToShelfHint() {
        return "喜欢这本书就加入书架吧";
    }

    public String getExtraInfo() {
        return "";
    }

    public boolean shouldShowTip() {
        return false;
    }

    public void reset() {
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
