/*
 * Loading indicator that inflates a layout and spins its icon without end, one turn per second at
 * a constant speed. The rotation starts in the constructor, is cancelled on detach and is
 * restarted on the next attach. Progress updates are ignored.
 */
package com.bytedance.novel.proguard;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.novel.pangolin.R;

import app.dialog.Keep;

import app.dialog.cdm;
import app.dialog.cdp;

@Keep
public final class LoadingView extends RelativeLayout implements ProgressListener {
    private ImageView loadingIcon;
    private ObjectAnimator anim;

    @Override
    public void onProgress(int progress) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check keeps a rotation that is still running from the constructor from
        // being restarted from zero on the first attach.
        if (anim != null && !anim.isStarted()) {
            anim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator while the view is off screen; the icon keeps its current
        // angle.
        if (anim != null) {
            anim.cancel();
        }
        super.onDetachedFromWindow();
    }

    // Fills in defaults for the arguments whose bits are set in mask.
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int mask, cdm constructorMarker) {
        // Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; for
        // example, mask 6 calls the main constructor with (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cdp.c(context, "context");
        inflate(context, R.layout.tomato_loading_layout,this);
        View findViewById = findViewById(R.id.icon_tomato_loading);
        cdp.a(findViewById, "findViewById(R.id.icon_tomato_loading)");
        this.loadingIcon = (ImageView) findViewById;
        // 动画
        anim = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 359f);
        cdp.a(anim, "ObjectAnimator.ofFloat(l…ew, \"rotation\", 0f, 359f)");
        anim.setRepeatCount(ValueAnimator.INFINITE); // 设置动画重复次数  这里 -1 代表设置动画重复执行
        anim.setInterpolator(new LinearInterpolator());// 设置动画插入器
        anim.setDuration(1000);// 设置动画执行时间
        // Runs from construction; cancelled on detach and restarted on attach.
        anim.start();   // 启动动画。
        
    }
}
