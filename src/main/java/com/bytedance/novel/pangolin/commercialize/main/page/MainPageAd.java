package com.bytedance.novel.pangolin.commercialize.main.page;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.ad.NovelPageAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.proguard.AdLine;
import com.bytedance.novel.proguard.RenderContext;
import com.bytedance.novel.proguard.ViewHelper;

import app.dialog.ReaderClient;

/**
 * The ad line of an ad page (pre or middle): it fills the page's content area, and its view holds
 * the ad's view once the ad has rendered.
 */
public class MainPageAd extends AdLine {
    private final FrameLayout container;
    private final float height;

    public MainPageAd(ReaderClient client, NovelPageAd pageAd, NovelExcitingAd excitingAd,
                      NovelChapterDetailInfo chapterDetailInfo, int index) {
        container = new FrameLayout(client.getContext());
        height = client.getLayoutCallback().getContentRect().height();
    }

    @Override
    public View getView() {
        return container;
    }

    /** The page view shows the line's view at the line's bounds. */
    @Override
    public void render(RenderContext renderContext) {
        super.render(renderContext);
        ViewHelper.attach(renderContext.getContainer(), container, bounds);
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void onAdRendered() {
        getAdData().attachToContainer(container);
    }
}
