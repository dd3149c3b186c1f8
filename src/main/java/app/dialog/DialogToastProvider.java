/*
 * UiProvider that shows an AlertDialog whose OK and cancel buttons run the given tasks, and short
 * toasts on the Context passed to the constructor. NovelDockerHost builds one by default.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

@Keep
public class DialogToastProvider extends UiProvider {
    public DialogToastProvider(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public void showDialog(Context context, String title, String message, String okText, String cancelText, Function0<Unit> okTask, Function0<Unit> cancelTask) {
        Intrinsics.checkParameterIsNotNull(okTask, "okTask");
        Intrinsics.checkParameterIsNotNull(cancelTask, "cancelTask");
        // The dialog uses the context argument, not the stored one; a null context shows nothing
        // and runs neither task.
        if (context != null) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(okText, new OkClickListener(okTask)).setNegativeButton(cancelText, new CancelClickListener(cancelTask)).create().show();
        }
    }

    @Override
    public void showToast(String text, String extra) {
        // Uses the stored context; the extra argument is ignored.
        Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
    }

    private final Context context;
}
