/*
 * Shows avatar-and-text messages that slide across the screen in rows. Delayed Handler messages
 * drive the scrolling, not a loop. addBarrage inflates an item, picks a row different from the
 * previous one and stores the view in rowViews, and onLayout parks every child just off the
 * starting edge. The handler then translates a view across the full width; when that ends, the
 * view is removed, its slot in rowViews is refilled with a random entry from scrollMsgList, and
 * the same slot is rescheduled, so a slot keeps cycling once its first message is sent. A message
 * of -1 instead moves the first view in queueViews and then resumes the slot saved in
 * restartPosition.
 */
package com.drameria.kan.customview;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cwei.duodu.R;
import com.drameria.kan.home.play.entity.QuestionEntity;

import app.dialog.ImageLoader;
import app.dialog.Logger3;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageView extends RelativeLayout {

    private boolean isStarted = false;

    /**
     * Number of rows; it must stay at least 2, because addBarrage rerolls until the row differs
     * from lastRow and a single row could never differ.
     */
    private int rowCount = 4;

    /**
     * One duration is picked per scroll by a random index; with a single entry every scroll takes
     * 9000 ms.
     */
    private int[] durations = {9000};

    /**
     * Delay in milliseconds between a slot's scroll ending and its next scroll starting.
     */
    private int scrollInterval = 6000;

    /**
     * Slot that a -1 message hands control back to after the queued view finishes.
     */
    private int restartPosition = 0;

    private XCDirection direction = XCDirection.FROM_RIGHT_TO_LEFT;

    //每行的行间距
    private int[] marginSteps = {20, 20, 20, 20};
    private int[] offsets = {50, 60, 50, 60};

    private List<QuestionEntity.DataBean.ScrollMsgListBean> scrollMsgList;

    private List<View> rowViews;

    private List<View> queueViews;
    ViewPropertyAnimator animator;
    /**
     * When set, the next slot to finish hands off to a -1 message after 3000 ms instead of
     * rescheduling itself; the flag is cleared after that one use.
     */
    private boolean reverseNext = false;



    /**
     * 设置滚动方向
     *
     * @param direction
     */
    public void setDirection(XCDirection direction) {
        this.direction = direction;
    }



    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context context;

    private void init() {
        screenWidth = getScreenWidth();
        rowViews = new ArrayList<>();
        queueViews = new ArrayList<>();
        random = new Random();
    }

    private int screenWidth;

    private Random random;

    /**
     * 添加弹幕
     *
     * @param position
     * @param bean
     * @param replace true 替换该位置的弹幕, false 插入到该位置
     */

    public void addBarrage(int position, QuestionEntity.DataBean.ScrollMsgListBean bean, boolean replace) {
        View view = View.inflate(getContext(), R.layout.barrage_view, null);
        ImageView mImgIcon = view.findViewById(R.id.img_icon);
        TextView mTvInfo = view.findViewById(R.id.tv_info);
        mTvInfo.setText(Html.fromHtml(bean.getMsg()));
        ImageLoader.load(mImgIcon, bean.getHead(), R.drawable.avatar_default, "#ffffff");

        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // nextInt(100) % rowCount gives 0..3 for four rows, and rerolling while equal to lastRow
        // keeps two consecutive items off the same row.
        int row = random.nextInt(100) % rowCount;
        while (row == lastRow) {
            row = random.nextInt(100) % rowCount;
        }
        // A second random index picks the spacing step; every marginSteps entry is 20, so
        // topMargin comes out as 20 × row, e.g. row 3 sits 60 px down.
        int r = random.nextInt(100) % rowCount;
        params.topMargin = marginSteps[r] * row;
        lastRow = row;
        view.setLayoutParams(params);
        view.setPadding(40, 2, 40, 2);
        addView(view);

        // With replace the slot must already exist (set); otherwise position may be at most the
        // current size (add). Before a replace the handler has already removed the old view from
        // the layout, so only the list entry is overwritten here.
        if (replace) {
            rowViews.set(position, view);
        } else {
            rowViews.add(position, view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            RelativeLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Children without a positive left margin are placed fully outside the start edge, at
            // x = screenWidth for right-to-left or ending at x = 0 for left-to-right. The scroll
            // itself is applied as translationX, which a relayout does not reset.
            if (params.leftMargin <= 0) {
                if (direction == XCDirection.FORM_LEFT_TO_RIGHT) {
                    child.layout(-child.getMeasuredWidth(), params.topMargin, 0, params.topMargin + child.getMeasuredHeight());
                } else {
                    child.layout(screenWidth, params.topMargin, screenWidth + child.getMeasuredWidth(), params.topMargin + child.getMeasuredHeight());
                }
            }
        }
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Created without a Looper, so it runs on the thread that constructs the view; msg.what
     * carries a rowViews index, or -1 for the first queued view.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final int position = msg.what;
            Logger3.logInfo(">>>mHandler pos " + position);

            if (position == -1) {

                if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {

                    // Moving by screen width plus view width takes the view from just off the
                    // right edge to just off the left; e.g. a 1080 px screen and a 400 px view
                    // give -1480, ending with the right edge at 0.
                    animator = queueViews.get(0).animate()
                            .translationXBy(-(screenWidth + queueViews.get(0).getWidth()));

                } else {

                     animator = queueViews.get(0).animate()
                            .translationXBy(screenWidth + queueViews.get(0).getWidth());

                }
            } else {


                if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {

                    animator = rowViews.get(msg.what).animate()
                            .translationXBy(-(screenWidth + rowViews.get(msg.what).getWidth()));

                } else {

                     animator = rowViews.get(msg.what).animate()
                            .translationXBy(screenWidth + rowViews.get(msg.what).getWidth());

                }

            }

            int index = new Random(System.currentTimeMillis()).nextInt(100) % durations.length;
            animator.setDuration(durations[index]);
            animator.setInterpolator(new LinearInterpolator());
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // scrollMsgList must be set and non-empty here, as the replacement is chosen
                    // by a random index taken modulo its size.
                    if (position == -1) {

                        removeView(queueViews.get(0));

                        int index = random.nextInt(100) % scrollMsgList.size();
                        addBarrage(restartPosition, scrollMsgList.get(index), true);
                        messageHandler.sendEmptyMessageDelayed(restartPosition, scrollInterval);
                    } else {

                        removeView(rowViews.get(position));
                        int index = random.nextInt(100) % scrollMsgList.size();
                        addBarrage(position, scrollMsgList.get(index), true);

                        // The slot is refilled before the hand-off, so when the -1 scroll ends and
                        // reschedules restartPosition, a fresh view is waiting there.
                        if (reverseNext) {
                            restartPosition = position;
                            messageHandler.sendEmptyMessageDelayed(-1, 3000);
                            reverseNext = false;
                        } else {
                            messageHandler.sendEmptyMessageDelayed(position, scrollInterval);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }


    };

    int lastRow = 0;

    boolean firstRun = true;

    /**
     * Read by both onLayout and the handler; FORM_LEFT_TO_RIGHT starts views off the left edge and
     * moves them right.
     */
    public enum XCDirection {
        FROM_RIGHT_TO_LEFT,
        FORM_LEFT_TO_RIGHT
    }

    public enum XCAction {
        SHOW,
        HIDE
    }




}
