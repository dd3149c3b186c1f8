package app.dialog;

/**
 * An ad's app download, as the install receiver keeps it until the app is installed.
 */
public class AdDownloadInfo {
}
