package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.List;

/**
 * Styles parts of a text: each SpanItem's text, where it first occurs in the template, gets the
 * item's size, color and weight; the rest of the template stays as it is.
 */
public class TextSpanBuilder {

    public static class SpanItem {
        public final String text;
        public final int sizePx;
        public final int color;
        public final boolean bold;

        public SpanItem(String text, int sizePx, int color, boolean bold) {
            this.text = text;
            this.sizePx = sizePx;
            this.color = color;
            this.bold = bold;
        }
    }

    public static CharSequence build(Context context, String template, List<SpanItem> items) {
        SpannableString spannable = new SpannableString(template);
        for (SpanItem item : items) {
            int start = template.indexOf(item.text);
            if (start < 0 || item.text.isEmpty()) {
                continue;
            }
            int end = start + item.text.length();
            spannable.setSpan(new AbsoluteSizeSpan(item.sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
