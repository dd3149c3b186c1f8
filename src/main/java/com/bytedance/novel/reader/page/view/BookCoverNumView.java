/*
 * A compact view that shows a number, its unit and a description line. It inflates its child
 * layout into itself and keeps the three TextViews, which callers then fill and color through the
 * setters. setLargeStyle switches all three text sizes between two presets.
 */
package com.bytedance.novel.reader.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.novel.pangolin.R;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class BookCoverNumView extends FrameLayout {
    private TextView descriptionView;
    private TextView numView;
    private TextView unitView;

    public BookCoverNumView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        cdp.c(context, "context");
        cdp.c(attributeSet, "attributeSet");
        // Inflating with this as the root adds the layout's children to this FrameLayout, which is
        // why the findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.component_novel_cover_num, this);
        View numChild = findViewById(R.id.num);
        cdp.a((Object) numChild, "findViewById(R.id.num)");
        this.numView = (TextView) numChild;
        View unitChild = findViewById(R.id.unit);
        cdp.a((Object) unitChild, "findViewById(R.id.unit)");
        this.unitView = (TextView) unitChild;
        View descriptionChild = findViewById(R.id.description);
        cdp.a((Object) descriptionChild, "findViewById(R.id.description)");
        this.descriptionView = (TextView) descriptionChild;
    }

    public final void setNum(String num) {
        cdp.c(num, "num");
        this.numView.setText(num);
    }

    public final void setUnit(String unit) {
        cdp.c(unit, "unit");
        this.unitView.setText(unit);
    }

    public final void setDescription(String description) {
        cdp.c(description, "description");
        this.descriptionView.setText(description);
    }

    /**
     * Number and unit always share one color; the description is colored separately.
     */
    public final void setNumAndUnitColor(int color) {
        this.numView.setTextColor(color);
        this.unitView.setTextColor(color);
    }

    public final void setDescriptionColor(int color) {
        this.descriptionView.setTextColor(color);
    }

    /**
     * Sizes are in sp, as TextView.setTextSize(float) uses. The large style gives 22 for the
     * number and 14 for unit and description; otherwise they are 20 and 12.
     */
    public final void setLargeStyle(boolean large) {
        if (large) {
            this.numView.setTextSize(22.0f);
            this.unitView.setTextSize(14.0f);
            this.descriptionView.setTextSize(14.0f);
            return;
        }
        this.numView.setTextSize(20.0f);
        this.unitView.setTextSize(12.0f);
        this.descriptionView.setTextSize(12.0f);
    }
}
