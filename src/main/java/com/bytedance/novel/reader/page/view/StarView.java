/*
 * Draws a row of star icons for a score out of 10. setScore turns the score into counts of full
 * and half stars, and applyTheme loads the star drawables and tints them for the current reader
 * theme. onDraw lays out the full stars first and the half star after them. applyTheme must run at
 * least once before anything appears, since the drawables are null until then. onMeasure sizes the
 * view to five stars plus their gaps and padding unless the parent fixes a dimension.
 */
package com.bytedance.novel.reader.page.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.ScreenUtils;
import com.bytedance.novel.proguard.Logger2;
import com.bytedance.novel.proguard.ThemeColorTable;
import com.bytedance.novel.proguard.ReaderThemeState;

import app.dialog.bzu;
import app.dialog.cdm;
import app.dialog.cdp;

@bzu
public final class StarView extends View {
    public static final Companion Companion = new Companion((cdm) null);
    private static final String TAG = Logger2.INSTANCE.buildTag("StarView");
    /**
     * Star counts are set only by setScore; both stay 0, so nothing is drawn, until a valid score
     * arrives.
     */
    private int fullStars;
    private Drawable fullStarDrawable;
    private Drawable halfStarDrawable;
    private int halfStars;
    /**
     * Upper bound of the accepted score range; starCount below is the number of star slots
     * onMeasure reserves room for.
     */
    private final int maxScore = 10;
    private final int starCount = 5;
    /**
     * Star width, height and gap are fixed at construction as 10dp, 10dp and 5dp converted to
     * pixels.
     */
    private final int starHeight;
    private final int starSpacing;
    private final int starWidth;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
        cdp.c(context, "context");
    }

    public StarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        cdp.c(context, "context");
        this.starWidth = ScreenUtils.INSTANCE.dpToPx(getContext(), 10.0f);
        this.starHeight = ScreenUtils.INSTANCE.dpToPx(getContext(), 10.0f);
        this.starSpacing = ScreenUtils.INSTANCE.dpToPx(getContext(), 5.0f);
    }

    public final void setScore(double score) {
        // An out-of-range score is logged and ignored, leaving the previous star counts on screen.
        // A NaN score fails both comparisons, so it passes this check and lands in the
        // four-and-a-half branch.
        if (score < 0 || score > this.maxScore) {
            Logger2.INSTANCE.error(TAG, "wrong score!");
            return;
        }
        // Only two outcomes exist: 9 or more gives five full stars, and anything lower gives four
        // full and one half. So 9.0 shows five stars, and 2.5 still shows four and a half.
        if (score >= 9) {
            this.fullStars = 5;
            this.halfStars = 0;
        } else {
            this.fullStars = 4;
            this.halfStars = 1;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Unless the parent gives an exact width, the view takes its natural width, even under an
        // AT_MOST limit. With 20px stars and 10px gaps that is 5 * 20 + 4 * 10 = 140px, plus start
        // and end padding.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = (this.starWidth * this.starCount) + (this.starSpacing * (this.starCount - 1)) + getPaddingStart() + getPaddingEnd();
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = this.starHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        cdp.c(canvas, "canvas");
        // The full-star pass starts at x 0 and returns where it ended, which becomes the start of
        // the half-star pass, so the half star sits one gap after the last full star.
        drawStars(canvas, this.halfStarDrawable, drawStars(canvas, this.fullStarDrawable, 0, this.fullStars), this.halfStars);
    }

    /** Draws {@code count} stars starting at {@code left} and returns the x position after the last one. */
    private final int drawStars(Canvas canvas, Drawable drawable, int left, int count) {
        // A missing drawable skips the pass and returns the start position unchanged.
        if (drawable == null) {
            return left;
        }
        for (int index = 0; index < count; index++) {
            // A gap is added before every star except one placed at x 0. With 20px stars and 10px
            // gaps, four full stars end at x 110, and the half star then occupies 120 to 140,
            // matching the measured width.
            if (left != 0) {
                left += this.starSpacing;
            }
            // Vertically, each star starts at the top padding and is starHeight tall.
            drawable.setBounds(left, getPaddingTop(), this.starWidth + left, getPaddingTop() + this.starHeight);
            drawable.draw(canvas);
            left += this.starWidth;
        }
        return left;
    }

    /**
     * Drawables are loaded again on every call and set to full opacity before the theme tint is
     * chosen.
     */
    public final void applyTheme() {
        this.fullStarDrawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.icon_full_star_white);
        this.halfStarDrawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.icon_half_star_white);
        Drawable fullStar = this.fullStarDrawable;
        if (fullStar != null) {
            fullStar.setAlpha(255);
        }
        Drawable halfStar = this.halfStarDrawable;
        if (halfStar != null) {
            halfStar.setAlpha(255);
        }
        // Theme index 2 tints the stars yellow, 3 green, 4 blue, and 5 black at alpha 153 of 255
        // (60%). Any other index keeps the untinted white icons at full opacity.
        int themeIndex = ReaderThemeState.INSTANCE.getThemeIndex();
        if (themeIndex != 2) {
            if (themeIndex != 3) {
                if (themeIndex != 4) {
                    if (themeIndex == 5) {
                        ThemeColorTable.applyColorFilter(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.reader_cover_item_text_black)), this.fullStarDrawable);
                        ThemeColorTable.applyColorFilter(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.reader_cover_item_text_black)), this.halfStarDrawable);
                        Drawable dimmedFullStar = this.fullStarDrawable;
                        if (dimmedFullStar != null) {
                            dimmedFullStar.setAlpha(153);
                        }
                        Drawable dimmedHalfStar = this.halfStarDrawable;
                        if (dimmedHalfStar != null) {
                            dimmedHalfStar.setAlpha(153);
                        }
                    }
                } else {
                    ThemeColorTable.applyColorFilter(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.reader_cover_item_text_blue)), this.fullStarDrawable);
                    ThemeColorTable.applyColorFilter(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.reader_cover_item_text_blue)), this.halfStarDrawable);
                }
            } else {
                ThemeColorTable.applyColorFilter(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.reader_cover_item_text_green)), this.fullStarDrawable);
                ThemeColorTable.applyColorFilter(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.reader_cover_item_text_green)), this.halfStarDrawable);
            }
        } else {
            ThemeColorTable.applyColorFilter(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.reader_cover_item_text_yellow)), this.fullStarDrawable);
            ThemeColorTable.applyColorFilter(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.reader_cover_item_text_yellow)), this.halfStarDrawable);
        }
        // Redraw so the newly loaded drawables are used.
        invalidate();
    }

    @bzu
    public static final class Companion {
        private Companion() {
        }

        public Companion(cdm marker) {
            this();
        }
    }
}
