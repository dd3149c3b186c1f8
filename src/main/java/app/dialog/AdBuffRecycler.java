package app.dialog;

/**
 * Drops the preloaded ads: after a config reload, and once an ad's app is installed.
 */
public class AdBuffRecycler {

    public static void recycle() {
        AdBuffCache.getInstance().clear();
    }

    public static void recycle(AdDownloadInfo info) {
        AdBuffCache.getInstance().clear();
    }
}
