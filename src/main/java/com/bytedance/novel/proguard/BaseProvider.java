package com.bytedance.novel.proguard;

import app.dialog.ReaderClient;

/**
 * Base of the chapter text providers: the client attaches itself as config, and a load fetches
 * the raw chapter and its text blocks.
 */
public abstract class BaseProvider implements ChapterLoader {
    protected ReaderClient config;

    @Override
    public void onAttach(ReaderClient client) {
        this.config = client;
    }

    @Override
    public void onDestroy() {
    }

    public abstract LoadResult fetchRawData(LoadArgs args);

    @Override
    public LoadResult load(LoadArgs args) {
        if (config == null && args != null) {
            config = args.getReaderClient();
        }
        return fetchRawData(args);
    }
}
