/*
 * Card entrance built from the v2 flow-card layout, full width with a wrapped height. A tap on its
 * "more" row reports the path "flowcardv2" through the shared click tracking. The private
 * setDarkMode recolours the background, the title and the more label, and swaps the more icon
 * between its dark and light drawables.
 */
package com.bytedance.novel.pangolin.novelenterence.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.novel.pangolin.R;

import app.dialog.Keep;

@Keep
public final class FlowCardV2View extends TrackedEntranceView {

    private View contentView;

    public FlowCardV2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowCardV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null root, so the layout params come from addView rather than from the
        // XML.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.novel_flowcard_v2,null);
        final LinearLayout llMore = contentView.findViewById(R.id.ll_more);
        // Only the more row is wired to tracking; taps elsewhere on the card are not reported.
        llMore.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        FlowCardV2View.this.trackClick("flowcardv2");
                    }
                }
        );
        this.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private final void setDarkMode(boolean enableDarkMode) {
        contentView.setBackgroundColor(
                getContext().getResources().getColor(enableDarkMode ? R.color.black : R.color.white
                )
        );
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        // The title and the more label are recoloured only if they are present in the inflated
        // layout.
        if (tvTitle != null) {
            tvTitle.setTextColor(
                    getContext().getResources()
                            .getColor(
                                    enableDarkMode ? R.color.novel_sdk_color_c1c1c1 : R.color.novel_sdk_color_222222
                            )
            );
        }

        TextView tvMore = contentView.findViewById(R.id.tv_more);
        if (tvMore != null) {
            tvMore.setTextColor(
                    getContext().getResources()
                            .getColor(
                                    enableDarkMode ? R.color.novel_sdk_color_787878 : R.color.novel_sdk_color_999999
                            )
            );
        }

        ImageView iconMore = contentView.findViewById(R.id.icon_more);
        // Unlike the text views, icon_more is used without a null check, so the layout must
        // provide it before setDarkMode runs.
        iconMore.setImageDrawable(
                getContext().getResources().getDrawable(
                        enableDarkMode ? R.drawable.icon_more_dark : R.drawable.icon_more
                )
        );
    }
}
