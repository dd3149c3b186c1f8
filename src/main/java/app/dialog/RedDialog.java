package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.cwei.duodu.R;

import java.text.DecimalFormat;

/**
 * The new-user red packet: its amount (in hundredths of a yuan), a claim button and a close
 * button; the listener hears each of them and the dismissal.
 */
@Keep
public final class RedDialog extends Dialog {

    public interface RedDialogListener {
        void onOkClick();

        void onCloseClick();

        void onDismiss();
    }

    public RedDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        setContentView(R.layout.dialog_red_packet);
    }

    public final void setData(int amount, final RedDialogListener listener) {
        ((TextView) findViewById(R.id.red_amount)).setText(new DecimalFormat("0.##").format(amount / 100.0) + "元");
        findViewById(R.id.red_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOkClick();
            }
        });
        findViewById(R.id.red_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClick();
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }
}
