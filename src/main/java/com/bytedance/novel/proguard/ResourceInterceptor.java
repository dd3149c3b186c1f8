package com.bytedance.novel.proguard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.dialog.ImageLoader;
import app.dialog.Keep;

import org.json.JSONObject;

/**
 * The docker's UI hooks for the reader: image loading, the loading view, a reusable WebView and
 * the confirm dialog. A host replaces it through NovelDocker.createImageLoader.
 */
@Keep
public abstract class ResourceInterceptor {

    public void load(String url, ImageView imageView) {
        if (url != null && imageView != null) {
            ImageLoader.load(imageView, url);
        }
    }

    public void loadImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    /**
     * A WebView kept ready by the host, or null when there is none and the caller builds one.
     */
    public WebView getCachedWebView(Context context) {
        return null;
    }

    /**
     * A centered progress spinner that fills its parent.
     */
    public View createView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Shows a two-button dialog from message's title, message, confirm_text and cancel_text.
     * Confirm runs confirmTask; cancel, back or a tap outside runs cancelTask.
     */
    public void showDialog(Activity activity, JSONObject message, final Runnable cancelTask, final Runnable confirmTask) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean[] confirmed = {false};
        new AlertDialog.Builder(activity)
                .setTitle(message.optString("title"))
                .setMessage(message.optString("message"))
                .setPositiveButton(message.optString("confirm_text", "OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmed[0] = true;
                        if (confirmTask != null) {
                            confirmTask.run();
                        }
                    }
                })
                .setNegativeButton(message.optString("cancel_text", "Cancel"), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!confirmed[0] && cancelTask != null) {
                            cancelTask.run();
                        }
                    }
                })
                .show();
    }

    /** The view a web page shows while it loads: the spinner of createView. */
    public View createLoadingView(Context context) {
        return createView(context);
    }

    /** The view a web page shows when it fails to load; a tap on it retries. */
    public View createErrorView(Context context) {
        return new WebErrorView(context);
    }

    /**
     * An offline copy of a page resource, or null to let the web view load the url itself.
     */
    public WebResourceResponse getWebResourceResponse(Context context, String url) {
        return null;
    }

    /** A web view built by the host for the novel pages, or null when it builds none. */
    public WebView createWebView(Context context) {
        return null;
    }

    /** Asks for the host's insert ad when the channel page shows; a host without one does nothing. */
    public void requestAd(Context context) {
    }

    /** Preloads the offline package of a channel; a host without one does nothing. */
    public void preloadChannel(String channel) {
    }

    /** Told when the channel page is done loading and selected, so a host's cover over it can go. */
    public void dismissChannel(Context context) {
    }
}
