/*
 * Callback receiving an integer code and a message string.
 */
package app.dialog;

@Keep
public interface JsErrorListener {
    void onError(int code, String message);
}
