package app.dialog;

/**
 * The bridge's settings. By default a call's page url is the one the call names, not the one
 * recorded when the page started.
 */
@Keep
public final class BridgeConfigProvider {
    public static final BridgeConfigProvider instance = new BridgeConfigProvider();

    private final Config config = new Config();

    private BridgeConfigProvider() {
    }

    public Config getConfig() {
        return config;
    }

    @Keep
    public static final class Config {
        public boolean useStartedPageUrl() {
            return false;
        }
    }
}
