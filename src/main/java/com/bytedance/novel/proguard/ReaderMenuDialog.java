package com.bytedance.novel.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the reader's middle menu: a dialog at the bottom of the screen, full width, closed by
 * a touch outside. setup() prepares it before it is shown.
 */
public class ReaderMenuDialog extends Dialog {
    public ReaderMenuDialog(Activity activity) {
        super(activity);
    }

    public void setup() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
