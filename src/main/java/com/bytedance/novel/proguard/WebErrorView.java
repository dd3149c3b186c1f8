/*
 * Error page for the web view. It inflates an error layout and routes clicks on the layout's
 * container either to a plain listener or to a retry callback.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.novel.pangolin.R;

import app.dialog.Keep;

import app.dialog.cdp;

@Keep
public final class WebErrorView extends FrameLayout implements RetryView {

    public WebErrorView(Context context) {
        super(context);
        cdp.c(context, "context");
        inflate(context, R.layout.tomato_web_error_layout, this);
    }

    private RetryView.RetryCallback retryCallback;

    /**
     * Attaches the listener to the inner container instead of to this view; if the container is
     * missing, the listener is dropped.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.web_error_container);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(listener);
        }
    }

    /**
     * The container holds only one click listener, so this call and setOnClickListener each
     * replace whatever the other one set.
     */
    @Override
    public void setRetryCallBack(RetryView.RetryCallback cb) {
        cdp.c(cb, "cb");
        this.retryCallback = cb;
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.web_error_container);
        if (relativeLayout != null) {
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Reads the field at click time, so the callback stored most recently is the
                    // one that runs.
                    RetryView.RetryCallback callback = WebErrorView.this.retryCallback;
                    if (callback != null) {
                        callback.onRetry();
                    }
                }
            };
            relativeLayout.setOnClickListener(onClickListener);
        }
    }
}
