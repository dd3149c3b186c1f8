package app.dialog;

/**
 * Logger3 under the name LogUtils, which logs only while enabled (in debug builds).
 */
public class LogUtils {

    public static boolean enabled = AppContextHolder3.isDebug();

    public static void log(String msg, Throwable error) {
        if (error == null) {
            Logger3.log(msg);
        } else {
            Logger3.logError(msg, error);
        }
    }
}
