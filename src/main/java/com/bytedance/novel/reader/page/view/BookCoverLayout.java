package com.bytedance.novel.reader.page.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.proguard.BookCoverUtils;
import com.bytedance.novel.proguard.ReaderThemeState;
import com.bytedance.novel.proguard.ThemeColorTable;

import app.dialog.ReaderClient;

/**
 * The book cover page: the book name, the author, the word count and the abstract, in the colours
 * of the current reader theme.
 */
public final class BookCoverLayout extends FrameLayout {
    private final TextView nameView;
    private final TextView authorView;
    private final TextView wordsView;
    private final TextView abstractView;

    public BookCoverLayout(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(24);
        column.setPadding(padding, dp(48), padding, padding);
        nameView = addText(column, Gravity.CENTER);
        authorView = addText(column, Gravity.CENTER);
        wordsView = addText(column, Gravity.CENTER);
        abstractView = addText(column, Gravity.START);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView addText(LinearLayout parent, int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(gravity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        parent.addView(view, params);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Fills the cover from the book info. normalFontSize is the body text size in dp; the name is
     * drawn larger and the author and word count smaller.
     */
    public void bind(ReaderClient client, NovelInfo info, String normalFontSize) {
        float size = 16f;
        try {
            size = Float.parseFloat(normalFontSize);
        } catch (RuntimeException ignored) {
            // A missing or non-numeric size keeps the default.
        }
        int theme = ReaderThemeState.INSTANCE.getThemeIndex();
        int textColor = ThemeColorTable.getThemeColor(theme, 1, 1.0f);
        int minorColor = ThemeColorTable.getThemeColor(theme, 1, 0.6f);

        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size + 8);
        nameView.setTextColor(textColor);
        nameView.setText(info.getBookName());

        authorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size - 2);
        authorView.setTextColor(minorColor);
        authorView.setText(info.getAuthor());

        kotlin.Pair<String, String> words = BookCoverUtils.INSTANCE.formatNumberWithUnit(info.getWordNumber());
        wordsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size - 2);
        wordsView.setTextColor(minorColor);
        wordsView.setText(TextUtils.isEmpty(info.getWordNumber()) ? "" : words.getFirst() + words.getSecond() + "字");

        abstractView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        abstractView.setTextColor(textColor);
        abstractView.setText(info.getAbstract());
        requestLayout();
    }
}
