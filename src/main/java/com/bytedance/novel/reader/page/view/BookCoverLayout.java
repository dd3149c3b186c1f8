package com.bytedance.novel.reader.page.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.BookCoverUtils;
import com.bytedance.novel.proguard.ReaderThemeState;
import com.bytedance.novel.proguard.ThemeColorTable;

import app.dialog.ReaderClient;

/**
 * The book cover page: the book name, the author, the score in stars, the word count and the
 * abstract inside a framed page, in the colours of the current reader theme.
 */
public final class BookCoverLayout extends FrameLayout {
    private final TextView nameView;
    private final TextView authorView;
    private final StarView scoreView;
    private final BookCoverNumView wordsView;
    private final TextView abstractView;

    public BookCoverLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.novel_reader_book_cover, this);
        nameView = findViewById(R.id.book_cover_name);
        authorView = findViewById(R.id.book_cover_author);
        scoreView = findViewById(R.id.book_cover_score);
        wordsView = findViewById(R.id.book_cover_words);
        abstractView = findViewById(R.id.book_cover_abstract);
    }

    /**
     * Fills the cover from the book info. normalFontSize is the body text size in dp; the name is
     * drawn larger and the author smaller. A score that is missing or not a number shows no stars.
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

        scoreView.applyTheme();
        try {
            scoreView.setScore(Double.parseDouble(info.getScore()));
            scoreView.setVisibility(VISIBLE);
        } catch (RuntimeException e) {
            scoreView.setVisibility(GONE);
        }

        kotlin.Pair<String, String> words = BookCoverUtils.INSTANCE.formatNumberWithUnit(info.getWordNumber());
        wordsView.setNum(words.getFirst());
        wordsView.setUnit(words.getSecond() + "字");
        wordsView.setDescription("字数");
        wordsView.setNumAndUnitColor(textColor);
        wordsView.setDescriptionColor(minorColor);
        wordsView.setVisibility(TextUtils.isEmpty(info.getWordNumber()) ? GONE : VISIBLE);

        abstractView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        abstractView.setTextColor(textColor);
        abstractView.setText(info.getAbstract());
        requestLayout();
    }
}
