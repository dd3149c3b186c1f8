/*
 * Receives the outcome of a popup request: a model on success, or a bare failure.
 */
package app.dialog;

@Keep
public interface PopupCallback {

    void onSuccess(RedPopupModel model);

    void onFail();

}
