package com.bytedance.novel.proguard;

import android.view.View;

import com.bytedance.novel.reader.page.view.WebPageView;

/**
 * Gives a view page a web view that fills the page.
 */
public class DefaultPageHandler implements PageHandler {
    @Override
    public void attachLine(CoverPage2 page) {
        if (page == null || page.getPageView() != null) {
            return;
        }
        final WebPageView webView = new WebPageView(page.getContext());
        page.setPageView(webView);
        page.addLine(new PageElement2() {
            @Override
            public View getView() {
                return webView;
            }

            @Override
            public float getHeight() {
                View parent = webView.getParent() instanceof View ? (View) webView.getParent() : null;
                return parent != null && parent.getHeight() > 0 ? parent.getHeight() : webView.getResources().getDisplayMetrics().heightPixels;
            }

            @Override
            public void render(RenderContext args) {
                getRectF().set(0f, 0f, args.getContainer().getWidth(), getHeight());
            }
        });
    }
}
