package com.bytedance.novel.proguard;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.novel.reader.page.view.PageComponent;

/**
 * A line of a reader page that holds an ad (NovelAdData keeps the line its ad sits on). The ad's
 * view is shown in the line's own container, which the page view places at the line's bounds.
 */
public abstract class AdLine extends PageComponent {
    private NovelAdData adData;
    private FrameLayout adContainer;

    /** Called when the line's ad has rendered and its view and size are known. */
    public abstract void onAdRendered();

    /** Takes the ad this line shows (AdPage polls it from the ad manager). */
    public void attachAd(NovelAdData adData) {
        this.adData = adData;
        adData.setPageAd(this);
        showAd();
    }

    public boolean hasAdData() {
        return adData != null;
    }

    public boolean hasAttach() {
        return adData != null;
    }

    /** The reader disliked the line's ad (its dislike callback marks it). */
    public boolean hasDislike() {
        return adData != null && adData.isAdVisible();
    }

    @Override
    public View getView() {
        return adContainer;
    }

    @Override
    public void render(RenderContext renderContext) {
        super.render(renderContext);
        if (adContainer == null) {
            adContainer = new FrameLayout(renderContext.getContainer().getContext());
        }
        ViewHelper.attach(renderContext.getContainer(), adContainer, bounds);
        if (adData != null && adData.getContainer() != adContainer) {
            showAd();
        }
    }

    /** Puts the ad's view into the line's container, once both exist. */
    protected void showAd() {
        if (adData != null && adContainer != null) {
            adData.attachToContainer(adContainer);
        }
    }
}
