package app.dialog;

/**
 * Readies TTNet before its start: its context holder must hold the application.
 */
public class TtnetPreparer {

    public static void prepare() {
        if (AppContextHolder.getContext() == null) {
            throw new IllegalStateException("TTNet is prepared before the red-packet SDK holds the application");
        }
    }
}
