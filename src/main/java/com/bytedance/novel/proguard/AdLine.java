package com.bytedance.novel.proguard;

import com.bytedance.novel.reader.page.view.PageComponent;

/**
 * A line of a reader page that holds an ad (NovelAdData keeps the line its ad sits on).
 */
public abstract class AdLine extends PageComponent {
    private NovelAdData adData;

    /** Called when the line's ad has rendered and its view and size are known. */
    public abstract void onAdRendered();

    /** The ad bound by attachAd, or null. */
    protected NovelAdData getAdData() {
        return adData;
    }

    public boolean hasAdData() {
        return adData != null;
    }

    /** True once the reader disliked the line's ad (its dislike callback marks it). */
    public boolean hasDislike() {
        return adData != null && adData.isAdVisible();
    }

    /** Binds the ad to this line; an ad that has already rendered is shown at once. */
    public void attachAd(NovelAdData ad) {
        adData = ad;
        ad.setPageAd(this);
        if (ad.hasAdView()) {
            onAdRendered();
        }
    }

    /** True once the line shows its ad's view. */
    public boolean hasAttach() {
        return adData != null && adData.hasAdView() && adData.getContainer() != null;
    }
}
