/*
 * Wraps a Window.Callback so every callback still reaches the wrapped one, and additionally
 * reports window attribute changes to a listener after the wrapped callback has handled them. With
 * a null listener it simply passes calls through.
 */
package com.bytedance.novel.proguard;

import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.WindowCallbackWrapper;

public class WindowAttributesWrapper extends WindowCallbackWrapper {

    public interface WindowAttributesListener {
        void onAttributesChanged(WindowManager.LayoutParams params);
    }

    private WindowAttributesListener listener;

    public WindowAttributesWrapper(Window.Callback wrapped, WindowAttributesListener listener) {
        super(wrapped);

        this.listener = listener;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        super.onWindowAttributesChanged(attrs);

        if (listener != null) {
            listener.onAttributesChanged(attrs);
        }
    }
}
