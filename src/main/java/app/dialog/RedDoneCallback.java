/*
 * Receives the outcome of a reward request: a RedDoneModel on success, or a bare failure.
 */
package app.dialog;

@Keep
public interface RedDoneCallback {

    void onSuccess(RedDoneModel model);

    void onFail();

}
