/*
 * Shows server-fed messages that scroll across the screen in alternating rows, one pass per batch.
 * loadScrollMessages fetches a list, builds one item view per entry with addBarrageView, and calls
 * start, which fades the view in and schedules one Handler message per item at staggered delays.
 * Each message translates its item across the full width; when that ends, the item is removed, and
 * once the layout has no children left a new batch is fetched, so the cycle repeats. stop hides
 * the view at once, cancels animations, removes the items and their pending messages, and resets
 * firstRun so the next start schedules again.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melneza.retrofithttp.GsonUtils;
import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.exception.ApiException;
import com.cwei.duodu.R;
import com.drameria.kan.home.play.entity.ScrollMsgEntity;

import app.dialog.ApiCallback;
import app.dialog.ImageLoader;
import app.dialog.Logger3;
import app.dialog.NetworkUtils3;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class BarrageView2 extends RelativeLayout {

    private boolean isStarted = false;

    /**
     * With two rows and the reroll against lastRow in addBarrageView, items strictly alternate
     * rows, starting with row 1 because lastRow begins at 0.
     */
    private int rowCount = 2;

    /**
     * Single entry, so every scroll lasts 10000 ms.
     */
    private int[] durations = {10000};

    /**
     * Spacing in milliseconds between the scheduled start times of consecutive items in start.
     */
    private int scrollInterval = 6000;

    private int[] delays = {6000};
    //每行的上边距
    private int[] rowMargins = {0, 100, 100, 200};

    private List<ScrollMsgEntity.DataBean.ScrollListBean> scrollList;

    /**
     * Items of the current batch, indexed by the Handler's msg.what; views stay in the list after
     * they scroll off, until a successful fetch clears it.
     */
    private List<View> itemViews;

    /**
     * Views moved by a -1 message; only the first entry is animated and later removed.
     */
    private List<View> extraViews;
    ViewPropertyAnimator animator;


    private XCDirection direction = XCDirection.FROM_RIGHT_TO_LEFT;


    /**
     * 设置滚动方向
     *
     * @param direction
     */
    public void setDirection(XCDirection direction) {
        this.direction = direction;
    }



    public BarrageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public BarrageView2(Context context) {
        this(context, null, 0);
    }

    public BarrageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context context;

    private void init() {
        screenWidth = getScreenWidth();
        itemViews = new ArrayList<>();
        extraViews = new ArrayList<>();
        random = new Random();
    }

    private int screenWidth;

    private Random random;

    /**
     * 添加弹幕
     *
     * @param position
     * @param bean
     *
     */

    public void addBarrageView(int position, ScrollMsgEntity.DataBean.ScrollListBean bean) {
        View view = View.inflate(getContext(), R.layout.barrage_view, null);
        ImageView mImgIcon = view.findViewById(R.id.img_icon);
        TextView mTvInfo = view.findViewById(R.id.tv_info);
        mTvInfo.setText(Html.fromHtml(bean.getDec()));
        ImageLoader.load(mImgIcon, bean.getHead(), R.drawable.avatar_default);

        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // rowCount 2 makes row 0 or 1, and the reroll forces the opposite of the previous row; row
        // 0 gets topMargin 0 and row 1 gets 100, so rowMargins entries past index 1 are never
        // read.
        int row = random.nextInt(100) % rowCount;
        while (row == lastRow) {
            row = random.nextInt(100) % rowCount;
        }

        params.topMargin = rowMargins[row];
        lastRow = row;
        view.setLayoutParams(params);
        view.setPadding(40, 2, 40, 2);
        addView(view);

        // The new view is always appended, so item order follows call order.
        itemViews.add(view);
    }

    public void start() {
        this.animateVisibility(BarrageView2.XCAction.SHOW);
        // Guarded by firstRun so a second start cannot queue duplicate messages; with three items
        // the messages fire after 500, 6000 and 12000 ms.
        if (firstRun) {
            for (int i = 0; i < itemViews.size(); i++) {
                if (i == 0) {
                    messageHandler.sendEmptyMessageDelayed(i, 500);
                } else {
                    messageHandler.sendEmptyMessageDelayed(i, scrollInterval * i);
                }
            }
            firstRun = false;
        }
        isStarted = true;
    }
    public  boolean stopped = false;
    public void stop() {
        Logger3.logDebug("BarrageView2", "barrageView  stop");
        // Hidden at once with GONE, without the fade in animateVisibility.
        setVisibility(View.GONE);
        stopped = true;
        // For each item, both kinds of animation are cancelled before the view is removed, and the
        // message whose what equals its index is dropped so no new scroll starts after stopping;
        // the lists keep their entries.
        for (int i = 0; i < itemViews.size(); i++) {
            ViewPropertyAnimator animate = itemViews.get(i).animate();
            if (animate != null) {
                animate.cancel();
            }
            Animation animation = itemViews.get(i).getAnimation();
            if (animation != null) {
                animation.cancel();
            }

            itemViews.get(i).clearAnimation();
            removeView(itemViews.get(i));
            messageHandler.removeMessages(i);
        }

        for (int i = 0; i < extraViews.size(); i++) {
            ViewPropertyAnimator animate = extraViews.get(i).animate();
            if (animate != null) {
                animate.cancel();
            }
            Animation animation = extraViews.get(i).getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            extraViews.get(i).clearAnimation();
            removeView(extraViews.get(i));
        }
        // Resetting firstRun lets the next start reschedule every item.
        firstRun = true;
        isStarted = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            RelativeLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Same start placement the scroll relies on: off the right edge for right-to-left,
            // ending at x = 0 for left-to-right; translationX survives a relayout.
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
     * Created without a Looper, so it runs on the constructing thread; msg.what is an itemViews
     * index, or -1 for the first view in extraViews.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final int position = msg.what;
            Logger3.logDebug("BarrageView2", "barrageView handleMessage " + position);

            if (position == -1) {

                if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {

                    animator = extraViews.get(0).animate()
                            .translationXBy(-(screenWidth + extraViews.get(0).getWidth()));

                } else {

                    animator = extraViews.get(0).animate()
                            .translationXBy(screenWidth + extraViews.get(0).getWidth());

                }
            } else {

                // Indices outside the current list skip building a new animation.
                if (itemViews.size() > 0 && position < itemViews.size()) {


                    int width;
                    // An item not yet measured reports width 0; 800 px is used instead so the
                    // translation still clears the screen, e.g. a 1080 px screen gives -1880.
                    if (itemViews.get(position).getWidth() == 0) {
                        width = 800;
                    } else {
                        width = itemViews.get(position).getWidth();
                    }

                    if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {

                        animator = itemViews.get(position).animate()
                                .translationXBy(-(screenWidth + width));

                    } else {

                        animator = itemViews.get(position).animate()
                                .translationXBy(screenWidth + width);

                    }
                }
            }

            int index = new Random(System.currentTimeMillis()).nextInt(100) % durations.length;

            // animator is a field, so it is null only before the first message has built one.
            if (animator != null) {
                animator.setDuration(durations[index]);
                animator.setInterpolator(new LinearInterpolator());

                animator.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        if (position == -1) {

                            removeView(extraViews.get(0));
                            extraViews.get(0).clearAnimation();
                        } else {

                            // Removal uses the same bounds check as the animation step above.
                            if (itemViews != null && itemViews.size() > 0 && position < itemViews.size()) {
                                removeView(itemViews.get(position));
                                itemViews.get(position).clearAnimation();
                            }


                            // Once the last item of the batch has been removed the layout is
                            // empty, which triggers the next fetch; items still scrolling keep the
                            // count above zero.
                            final int childCount = getChildCount();
                            Logger3.logDebug("BarrageView2", "barrageView childCount " + childCount);
                            if (childCount == 0) {
                                //加载弹幕
                                loadScrollMessages();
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
        }


    };

    public void loadScrollMessages() {
        // No request is made without a network, and nothing retries later, so the view stays empty
        // until this method is called again.
        if (!NetworkUtils3.isNetworkAvailable(context)) {
            return;
        }
        RetrofitHttpManager.post("http://barrage.example/game/scroll_msg").execute(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleSuccess((String) response);
            }

            @Override
            public void onError(ApiException e) {
                Logger3.logError(e);
                Logger3.logDebug("BarrageView2", "onError question=e " + e);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                Logger3.logDebug("BarrageView2", "barrageView scroll info" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a response whose code field is 1 replaces the batch; other codes and
                    // any exception from parsing or building views (caught below) are only logged.
                    if (jsonObject.optInt("code") == 1) {

                        ScrollMsgEntity entity = GsonUtils.getGson().fromJson(result, ScrollMsgEntity.class);

                        scrollList = entity.getData().getScroll_list();

                        // The old list is cleared before rebuilding so the indices in newly
                        // scheduled messages match the new views.
                        itemViews.clear();

                        for (int i = 0; i < scrollList.size(); i++) {
                            addBarrageView(i, scrollList.get(i));
                        }
                        // firstRun is set back so start schedules the new batch even if an earlier
                        // start already ran.
                        firstRun = true;
                        start();
                    }

                } catch (Exception e) {
                    Logger3.logError("BarrageView2", e);
                }
            }

        });
    }



    int lastRow = 0;

    boolean firstRun = true;

    public enum XCDirection {
        FROM_RIGHT_TO_LEFT,
        FORM_LEFT_TO_RIGHT
    }

    public enum XCAction {
        SHOW,
        HIDE
    }

    /**
     * HIDE fades out over 400 ms and then sets GONE; SHOW fades in over 1000 ms and then sets
     * VISIBLE.
     */
    private void animateVisibility(final XCAction action) {
        Logger3.logDebug("BarrageView2", "barrageView  switchAnimation");
        Animation alphaAnimation;
        if (action == XCAction.HIDE) {
            alphaAnimation = new AlphaAnimation(1.0f, 0f);
            alphaAnimation.setDuration(400);
        } else {
            alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(1000);
        }
        startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (action == XCAction.HIDE) {

                    setVisibility(View.GONE);
                } else {

                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }



}
