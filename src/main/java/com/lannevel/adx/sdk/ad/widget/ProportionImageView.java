/*
 * An ImageView that, when both a width and a height proportion are set through XML attributes,
 * keeps the width the parent measured and derives its height from the ratio. If either proportion
 * is left at zero, it measures exactly like a plain ImageView.
 */
package com.lannevel.adx.sdk.ad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lannevel.adx.sdk.R;

public class ProportionImageView extends ImageView {

    /**
     * 宽度比例
     */
    private float widthProportion = 0;

    /**
     * 高度比例
     */
    private float heightProportion = 0;


    public ProportionImageView(Context context) {
        this(context, null);
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ad_Proportion_ImageView);
        // A missing attribute keeps the field's default of 0, and a zero in either field turns the
        // ratio sizing off in onMeasure.
        widthProportion = typedArray.getFloat(R.styleable.ad_Proportion_ImageView_width_proportion, widthProportion);
        heightProportion = typedArray.getFloat(R.styleable.ad_Proportion_ImageView_height_proportion, heightProportion);
        typedArray.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthProportion != 0 && heightProportion != 0) {
            int width = getMeasuredWidth();
            // Example: a measured width of 300 with proportions 16 and 9 gives 300 * 0.5625 =
            // 168.75, which the cast truncates to 168.
            int height = (int) (width * (heightProportion / widthProportion));
            setMeasuredDimension(width, height);
        }
    }


}
