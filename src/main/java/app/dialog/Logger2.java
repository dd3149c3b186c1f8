package app.dialog;

/**
 * Logger3 under the name Logger2.
 */
public class Logger2 {

    public static void debug(String tag, String msg) {
        Logger3.log(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger3.error(tag, msg);
    }
}
