package com.bytedance.novel.proguard;

import android.content.Context;
import android.view.View;

/**
 * The reader's bottom banner (PangolinBusiness's extra view): once bound to a reader it loads the
 * ad manager's banner ad and shows its view when rendered.
 */
public class PangolinExtraView extends NovelReaderCustomView {

    /** Held here for as long as the view lives, as the ad manager holds it only weakly. */
    private ReaderViewListener bannerListener;

    public PangolinExtraView(Context context) {
        super(context, null, 0);
    }

    @Override
    public void bindReaderClient(NovelClient2 client) {
        super.bindReaderClient(client);
        bannerListener = new ReaderViewListener() {
            @Override
            public void onError(int code, String message) {
                Logger2.INSTANCE.error("NovelSdk.ad.PangolinExtraView", "banner error " + code + ", " + message);
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onScroll(View view, float width, float height) {
                removeAllViews();
                addView(view);
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onWarning(int code, String message) {
            }
        };
        AdManager.Companion.create(client).onAdDataReady(bannerListener);
    }
}
