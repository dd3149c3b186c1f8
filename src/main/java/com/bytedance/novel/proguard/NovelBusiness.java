package com.bytedance.novel.proguard;

import android.content.Context;

/**
 * Business hooks of the novel reader that the host can fill: the extra view shown under the
 * pages (e.g. a banner). Without a factory there is no extra view.
 */
public class NovelBusiness {
    /** Makes the extra bottom view of a reader. */
    public interface ExtraViewFactory {
        NovelReaderCustomView create(Context context);
    }

    private static volatile NovelBusiness instance = new NovelBusiness();
    private volatile ExtraViewFactory extraViewFactory;

    protected NovelBusiness() {
    }

    public static NovelBusiness getInstance() {
        return instance;
    }

    /** The host's business (PangolinBusiness, from NovelFacade.init) takes the default's place. */
    public static void install(NovelBusiness business) {
        instance = business;
    }

    public void setExtraViewFactory(ExtraViewFactory factory) {
        this.extraViewFactory = factory;
    }

    /** Called when a novel channel page (tab or web activity) is created; a host business adds its setup. */
    public void onNovelChannelCreate(Context context) {
    }

    /** A new extra bottom view for a reader, or null. */
    public NovelReaderCustomView getButtonExtraView(Context context) {
        ExtraViewFactory factory = extraViewFactory;
        return factory == null ? null : factory.create(context);
    }
}
