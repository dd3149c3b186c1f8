package app.dialog;

/**
 * What the exchange's ads share as the union ads serve them: their source, the exchange, and the
 * download info of the app that they advertise (the install listener and the cache read it).
 */
public abstract class UnionAdxAd {

    private AdDownloadInfo adInfo;

    public String source() {
        return "adx";
    }

    public AdDownloadInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdDownloadInfo adInfo) {
        this.adInfo = adInfo;
    }
}
