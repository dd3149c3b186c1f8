package app.dialog;

/**
 * The feed ads' logger, on the host's.
 */
public class AdLogger {

    public static void log(String tag, String msg) {
        Logger3.log(tag, msg);
    }
}
