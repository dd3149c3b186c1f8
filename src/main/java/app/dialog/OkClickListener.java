/*
 * Positive-button listener for DialogToastProvider's dialogs; every click runs the stored task,
 * whatever dialog or button fired it.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

@Keep
final class OkClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.task.invoke();
    }

    OkClickListener(Function0 task) {
        this.task = task;
    }

    final Function0 task;
}
