package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cwei.duodu.R;

import java.text.DecimalFormat;

/**
 * The claimed red packet's result: the server's tips and, when it was granted (reward number 0),
 * its amount in yuan.
 */
@Keep
public final class RedDoneDialog extends Dialog {

    public RedDoneDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        setContentView(R.layout.dialog_red_done);
        findViewById(R.id.red_done_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void showResult(RedDoneModel model) {
        ((TextView) findViewById(R.id.red_done_tips)).setText(model.getRewardTips());
        ((TextView) findViewById(R.id.red_done_amount)).setText(model.getRewardNo() == 0
                ? new DecimalFormat("0.##").format(model.getRewardAmount() / 100.0) + "元" : "");
        show();
    }
}
