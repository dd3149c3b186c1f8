package com.bytedance.novel.proguard;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.novel.pangolin.R;

/**
 * What a page view shows over its page: each page view hands it the page it shows
 * (updatePageState): a page that has no lines yet shows the loading view, a page that failed to
 * load (its key_reader_error_throwable extra, which the frame controller sets) the error view.
 */
public class BaseExceptionViewHandler implements ReaderComponent {
    private static final String ERROR_TEXT = "加载失败，点击重试";

    public View getLoadingView(PageView pageViewLayout) {
        FrameLayout layout = new FrameLayout(pageViewLayout.getContext());
        layout.addView(new ProgressBar(pageViewLayout.getContext()),
                new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return layout;
    }

    public void refreshLoadingView(View loadView) {
    }

    public View getErrorView(PageView pageViewLayout, Throwable throwable) {
        TextView view = new TextView(pageViewLayout.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(ERROR_TEXT);
        return view;
    }

    /**
     * Shows the loading view over a page without lines (or no page), and the error view over a page
     * that failed to load. The loading view is the page view's reader_lib_progress_layout tag, the
     * error view its reader_lib_error_layout tag.
     */
    public void updatePageState(PageRenderArgs args) {
        PageView view = args.getViewLayout();
        Page page = args.getData();
        Object error = page == null ? null : page.getExtra("key_reader_error_throwable");
        Object progress = view.getTag(R.id.reader_lib_progress_layout);
        if (!(progress instanceof View)) {
            progress = getLoadingView(view);
            view.setTag(R.id.reader_lib_progress_layout, progress);
            view.addView((View) progress, new FrameLayout.LayoutParams(-1, -1));
        }
        boolean loading = error == null && (page == null || page.getLineList().isEmpty());
        ((View) progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        view.removeView((View) view.getTag(R.id.reader_lib_error_layout));
        view.setTag(R.id.reader_lib_error_layout, null);
        if (error instanceof Throwable) {
            View errorView = getErrorView(view, (Throwable) error);
            view.setTag(R.id.reader_lib_error_layout, errorView);
            view.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        }
    }
}
