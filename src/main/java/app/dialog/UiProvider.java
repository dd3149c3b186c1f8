/*
 * Base for host UI hooks: subclasses must show dialogs and toasts, while title, message, button
 * text and extras default to empty values. requestFlag answers false by default.
 */
package app.dialog;

import android.content.Context;
import kotlin.Unit;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@Keep
public abstract class UiProvider {
    /**
     * Show dialog
     */
    public abstract void showDialog(Context context, String title, String message, String okText, String cancelText, Function0<Unit> okTask, Function0<Unit> cancelTask);

    /**
     * Show toast
     */
    public abstract void showToast(String text, String extra);

    public String getTitle() {
        return "";
    }

    public String getMessage() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public HashMap<String, String> getExtras() {
        // Returns a new map on each call, so changes a caller makes do not carry over to later
        // calls.
        return new HashMap<>();
    }

    /**
     * Passes false to the callback by default
     */
    public void requestFlag(Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // The callback runs at once on the calling thread, before requestFlag returns.
        callback.invoke(false);
    }
}
