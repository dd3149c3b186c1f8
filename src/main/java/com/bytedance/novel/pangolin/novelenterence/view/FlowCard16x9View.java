/*
 * Card entrance built from the 16:9 flow-card layout, stretched to full width with a wrapped
 * height. setDarkMode recolours it for a dark or light theme: a black or white background with
 * matching title and category text colours.
 */
package com.bytedance.novel.pangolin.novelenterence.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.novel.pangolin.R;

import app.dialog.Keep;

@Keep
public final class FlowCard16x9View extends TrackedEntranceView {
    private View contentView;

    public FlowCard16x9View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null root drops the layout root's own layout params; addView below
        // supplies full width and wrapped height instead.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.novel_flowcard_16_9,null);
        this.addView(contentView, (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
    }

    private final void setDarkMode(boolean enableDarkMode) {
        contentView.setBackgroundColor(
                getContext().getResources().getColor(enableDarkMode ? R.color.black : R.color.white
        ));

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        // Each text view is recoloured only if the layout contains it, so a missing id leaves the
        // other steps unaffected.
        if (tvTitle != null) {
            tvTitle.setTextColor(
                    getContext().getResources()
                            .getColor(
                                    enableDarkMode ? R.color.novel_sdk_color_c1c1c1 : R.color.novel_sdk_color_222222
                            )
            );

        }

        TextView tvCategory = contentView.findViewById(R.id.tv_category);
        if (tvCategory != null) {
            tvCategory.setTextColor(
                    getContext().getResources()
                            .getColor(enableDarkMode ? R.color.novel_sdk_color_787878 : R.color.novel_sdk_color_999999
                            )
            );
        }
    }

    /**
     * Delegates with a default style attribute of 0.
     */
    public FlowCard16x9View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
