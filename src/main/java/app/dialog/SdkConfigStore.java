package app.dialog;

/**
 * The Pangrowth config values that the SDK parts read after init.
 */
public class SdkConfigStore {

    public static final SdkConfigStore INSTANCE = new SdkConfigStore();
    public String appId;
    public boolean debug;
    public String dpPartner;
    public String dpSecureKey;
    public String mockSessionId;

    private SdkConfigStore() {
    }

    public void setAppId(String id) {
        appId = id;
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public void setDpPartner(String partner) {
        dpPartner = partner;
    }

    public void setDpSecureKey(String key) {
        dpSecureKey = key;
    }

    public void setMockSessionId(String sessionId) {
        mockSessionId = sessionId;
    }
}
