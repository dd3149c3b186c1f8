package com.bytedance.novel.proguard;

import android.content.Context;

/**
 * Business hooks of the novel reader that the host can fill: the extra view shown under the
 * pages (e.g. a banner). The default has no extra view.
 */
public class NovelBusiness {
    private static volatile NovelBusiness instance = new NovelBusiness();

    protected NovelBusiness() {
    }

    public static NovelBusiness getInstance() {
        return instance;
    }

    /** The host's business (PangolinBusiness, from NovelFacade.init) takes the default's place. */
    public static void install(NovelBusiness business) {
        instance = business;
    }

    /** Called when a novel channel page (tab or web activity) is created; a host business adds its setup. */
    public void onNovelChannelCreate(Context context) {
    }

    /** A new extra bottom view for a reader, or null. */
    public NovelReaderCustomView getButtonExtraView(Context context) {
        return null;
    }
}
