package app.dialog;

/**
 * A fragment that styles the status bar while it is the visible page.
 */
public interface SimpleImmersible {

    boolean useImmersion();

    void initImmersionBar();

    /**
     * Styles the bar again; pages whose style depends on their state override it.
     */
    default void refreshIfVisible() {
        if (useImmersion()) {
            initImmersionBar();
        }
    }
}
