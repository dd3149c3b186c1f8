package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.ad.data.AdData;

/**
 * The dislike choice under a feed ad card's dislike button. Choosing "不感兴趣" reports that
 * reason; the popup's dismissal, with or without a reason, is told to its listener.
 */
public class AdDislikePopup {

    public interface OnDismissListener {
        void onDismiss(boolean hasReason);
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(String reasonId, String reasonDesc);
    }

    private final Context context;
    private OnDismissListener dismissListener;
    private OnReasonSelectedListener reasonListener;
    private boolean hasReason;

    public AdDislikePopup(Context context, AdData adData) {
        this.context = context;
    }

    public AdDislikePopup setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public AdDislikePopup setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.reasonListener = listener;
        return this;
    }

    public void show(View parentView, View anchor) {
        TextView reason = new TextView(context);
        reason.setText("不感兴趣");
        reason.setTextColor(Color.BLACK);
        reason.setPadding(24, 16, 24, 16);
        PopupWindow popup = new PopupWindow(reason, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(hasReason);
            }
        });
        reason.setOnClickListener(v -> {
            hasReason = true;
            if (reasonListener != null) {
                reasonListener.onReasonSelected("1", "不感兴趣");
            }
            popup.dismiss();
        });
        popup.showAsDropDown(anchor);
    }
}
