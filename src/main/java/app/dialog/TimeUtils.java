package app.dialog;

import java.util.Locale;

/**
 * Formats a count-down: seconds as mm:ss, or hh:mm:ss from one hour up.
 */
public class TimeUtils {

    public static String format(long sec) {
        long hours = sec / 3600;
        long minutes = sec % 3600 / 60;
        long seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
