/*
 * Draggable floating entrance ball that moves inside its parent view. onInterceptTouchEvent
 * records the start point and the parent size on ACTION_DOWN, and takes over the gesture once the
 * finger has moved far enough. onTouchEvent then moves the view with the finger, clamped to the
 * parent, and on release snapToEdge slides it to the left or right side. A tap that never crosses
 * the threshold stays with the inflated tap icon, which reports the path "floatball".
 */
package com.bytedance.novel.pangolin.novelenterence.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.novel.pangolin.R;

import app.dialog.Keep;

@Keep
public final class FloatBallView extends TrackedEntranceView {
    private View contentView;
    /**
     * Raw screen coordinates of the last touch point handled; each move's delta is measured from
     * here.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Parent size captured at ACTION_DOWN; a zero value means the size is unknown, and
     * onTouchEvent then does not drag.
     */
    private int parentWidth;
    private int parentHeight;
    /**
     * True once onTouchEvent has moved the view in the current gesture; cleared on each
     * ACTION_DOWN.
     */
    private boolean dragging;

    public FloatBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.novel_entrance_floatball, null);
        // Makes the view consume touches that land outside its children, so it keeps receiving the
        // rest of that gesture.
        setClickable(true);
        final ImageView iconClick = contentView.findViewById(R.id.iv_click);
        iconClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FloatBallView.this.trackClick("floatball");
            }
        });
        final ImageView iconClose = contentView.findViewById(R.id.iv_close);
        // The close icon starts hidden; once shown, tapping it hides the whole ball.
        iconClose.setVisibility(View.GONE);
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FloatBallView.this.setVisibility(View.GONE);
            }
        });
        this.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setPressed(true);
                dragging = false;
                lastRawX = rawX;
                lastRawY = rawY;
                ViewGroup vg = this.getParent() instanceof ViewGroup ? (ViewGroup) this.getParent() : null;
                if (vg != null) {
                    parentHeight = vg.getHeight();
                    parentWidth = vg.getWidth();
                }

                // Returning false leaves the down event with the children, so a tap on the icon
                // can still become a click.
                return false;
            case MotionEvent.ACTION_UP:
                this.setPressed(false);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Take over the gesture once the finger has moved at least 8 px
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                // Example: down at (100, 200) and a move to (106, 206) give sqrt(72) ≈ 8.49, so
                // the gesture is intercepted and the child receives ACTION_CANCEL.
                double distance = Math.sqrt(dx * dx + dy * dy);
                return distance >= 8.0;
            default:
                return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    this.setPressed(false);
                }
                snapToEdge(rawX);
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a captured parent size there are no clamp bounds, so the view stays put
                // and default handling takes the event.
                if (parentHeight <= 0 || parentWidth <= 0) {
                    dragging = false;
                    return super.onTouchEvent(event);
                }
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                dragging = true;
                float x = this.getX() + (float) dx;
                float y = this.getY() + (float) dy;
                // Clamp to [0, parentWidth - width]; for example, a parent 1080 wide and a view
                // 120 wide allow x from 0 to 960.
                if (x < 0.0F) {
                    x = 0.0F;
                } else if (x > (float) (parentWidth - this.getWidth())) {
                    x = (float) (parentWidth - this.getWidth());
                }

                if (y < 0.0F) {
                    y = 0.0F;
                } else if (y > (float) (parentHeight - this.getHeight())) {
                    y = (float) (parentHeight - this.getHeight());
                }

                this.setX(x);
                this.setY(y);
                // Advance the reference point so the next move adds only its own delta.
                lastRawX = rawX;
                lastRawY = rawY;
            default:
        }

        return dragging ? true : super.onTouchEvent(event);
    }

    private void snapToEdge(int rawX) {
        // No animation when the view already rests on either edge. Otherwise the finger's raw x is
        // compared with half the parent width. With a parent 1080 wide, a release at 600 slides
        // the view to parentWidth - width and one at 300 slides it to 0, each over 500 ms with
        // deceleration.
        if (this.getX() != (float) 0 && this.getX() != (float) (parentWidth - this.getWidth())) {
            if (rawX >= parentWidth / 2) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", new float[]{this.getX(), (float) (parentWidth - this.getWidth())});
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(500L).start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", new float[]{this.getX(), (float) 0});
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(500L).start();
            }

        }
    }
}
