/*
 * Callback pair a panel implements to be shown or hidden.
 */
package app.dialog;

@Keep
public interface PanelVisibilityCallback {
    void show();

    void hide();
}
