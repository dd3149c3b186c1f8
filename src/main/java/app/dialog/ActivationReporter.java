package app.dialog;

/**
 * Reports the app's activation when the config asks for it.
 */
public class ActivationReporter {

    public static void report() {
        EventTracker.track("activate", null);
    }
}
