/*
 * Plain LinearLayout base for the entrance views that adds only the standard constructors; the
 * shorter one passes a default style attribute of 0.
 */
package com.bytedance.novel.pangolin.novelenterence.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.dialog.Keep;

@Keep
public class BaseEntranceView extends LinearLayout {
    public static final Companion Companion = new Companion();

    public BaseEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty holder exposed as a single static instance; its private constructor keeps other code
     * from creating more.
     */
    @Keep
    public static final class Companion {
        private Companion() {
        }
    }

}
