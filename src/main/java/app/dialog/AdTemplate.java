package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.R;

/**
 * The bottom bar of a feed ad card: the tag, source, date and dislike button; an ad of Tencent's
 * network shows its logo instead of the tag (TYPE_NO_TAG).
 */
public class AdTemplate {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NO_TAG = 1;

    public static int getViewType(AdData adData) {
        return AdData.isTencentAd(adData) ? TYPE_NO_TAG : TYPE_DEFAULT;
    }

    public static View createView(Context context, AdData adData) {
        LinearLayout bar = new LinearLayout(context);
        if (getViewType(adData) == TYPE_NO_TAG) {
            bar.addView(text(context, R.id.ad_tencent_logo, "腾讯广告"));
        } else {
            bar.addView(text(context, R.id.tag, ""));
        }
        bar.addView(text(context, R.id.source, ""));
        bar.addView(text(context, R.id.date, ""));
        bar.addView(text(context, R.id.btnToggle, "×"));
        return bar;
    }

    private static TextView text(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setPadding(8, 0, 8, 0);
        return view;
    }
}
