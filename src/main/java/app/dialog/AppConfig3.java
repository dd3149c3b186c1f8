package app.dialog;

/**
 * The addresses of the user rules pages, as the server's config sets them in RemoteConfig.
 */
public class AppConfig3 {

    public static String getPrivacyUrl() {
        return RemoteConfig.userPrivacyUrl;
    }

    public static String getAgreementUrl() {
        return RemoteConfig.userAgreementUrl;
    }
}
