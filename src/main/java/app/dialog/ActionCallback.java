/*
 * Callback for state and result changes, each an int code with a flag, plus a bare action.
 */
package app.dialog;

public interface ActionCallback {
    void onStateChanged(int code, boolean condition);
    void onResultChanged(boolean condition, int code);
    void onAction();
}
