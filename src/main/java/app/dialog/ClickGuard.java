package app.dialog;

/**
 * Guards a dialog's video button against repeated taps; a tap is blocked when ClickFilter finds
 * it too fast.
 */
public class ClickGuard {

    public static boolean isBlocked() {
        return ClickFilter.isFastClick();
    }
}
