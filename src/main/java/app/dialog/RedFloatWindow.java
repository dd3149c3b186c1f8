/*
 * Singleton that overlays an Activity with two panel windows: a small RoundView ring, and a
 * full-screen layer that plays reward animations. show registers with MessageBus and adds the
 * ring, retrying once after 300 ms when the Activity's window token is missing. showWhenAttached
 * then inflates and adds the animation layer, which needs the ring and the Activity stored by
 * show. A LottieRedMessageEvent with code 1 fills the toast texts, flies ten icons one by one to
 * the balance images and later detaches the layer. dismissWindow and removeRedView take the ring
 * down and unregister.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cwei.duodu.R;
import com.drameria.kan.customview.CircularProgressView;
import com.drameria.kan.customview.RoundView;
import com.lannevel.box.BaseApplication;
import com.lannevel.box.message.LottieRedMessageEvent;
import com.lannevel.box.message.MessageEvent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.ThreadMode;

public class RedFloatWindow {

    private static volatile RedFloatWindow instance;
    /**
     * These view fields are bound by addGoldView to the latest inflated animation layer and stay
     * null until it runs, so reward handling needs that call first.
     */
    private ImageView cashIcon, goldIcon, goldIconSecond, cashIconSecond;
    private ImageView cashImage, coinImage;
    private RelativeLayout titleLeft, titleRight;
    private RelativeLayout rewardCashToast, rewardGoldToast;
    private LinearLayout rewardToast;
    private RelativeLayout cashAnimLayout, goldAnimLayout;
    private TextView cashToastText, cashToastTextSecond, goldToastText, goldToastTextSecond;
    /**
     * Ring offset as fractions of the display: with yRatio 0.15 on a display 2000 pixels high, a
     * left-side ring sits 300 pixels down; xRatio 0 keeps x at 0.
     */
    private static float yRatio = 0.15f;
    private static float xRatio = 0.00f;
    /**
     * windowManager is fetched from the first Activity that needs it and reused after that;
     * layoutParams is rebuilt by each params factory, so it holds whichever was made last.
     */
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    /**
     * Set by showWindow and read by inflateAnimLayout, showWhenAttached and the ring's progress
     * calls, so show must run before them.
     */
    private Activity activity;

    private View animLayout;

    private boolean isShowing = false;
    /**
     * Null until addRedView creates a ring; addGoldView returns early while it is null.
     */
    private RoundView redView;

    private RedFloatWindow() {

    }

    public static RedFloatWindow getInstance() {
        if (instance == null) {
            synchronized (RedFloatWindow.class) {
                if (instance == null) {
                    instance = new RedFloatWindow();
                }
            }
        }
        return instance;
    }

    public void show(Activity activity, boolean isLeft) {
        // Checked with isRegistered first so this instance is passed to register only once across
        // repeated show calls.
        if (!MessageBus.getInstance().isRegistered(this)) {
            MessageBus.getInstance().register(this);
        }
        // A panel window needs the Activity's window token. If the decor view has none yet, the
        // add is retried once after 300 ms on the calling thread's Looper. If the token is still
        // missing then, addRedView swallows the BadTokenException and no ring appears.
        if (activity.getWindow().getDecorView().getWindowToken() == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWindow(activity,isLeft);
                }
            }, 300);
        } else {
            showWindow(activity,isLeft);
        }
    }

    /**
     * Parameters are built from the Activity stored by an earlier show, while the layer is added
     * for the Activity passed here, so show must have stored one first.
     */
    public void showWhenAttached(Activity activity) {
        if (!MessageBus.getInstance().isRegistered(this)) {
            MessageBus.getInstance().register(this);
        }
        if (activity.getWindow().getDecorView().getWindowToken() == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // RedFloatWindow.this.activity is read when the Runnable runs, so an Activity
                    // stored by a show during the delay is the one used.
                    addGoldView(activity, windowManager, createFullScreenParams(RedFloatWindow.this.activity));
                }
            }, 300);
        } else {
            addGoldView(activity, windowManager, createFullScreenParams(this.activity));
        }
    }

    private void showWindow(Activity activity,boolean isLeft) {
        try {
            Logger3.log("FloatWindowManager", "floatwindowmanager showWindow");
            //如果已经在windows里
            if (redView != null && redView.isAttachedToWindow()) {
                return;
            }
            if (windowManager == null) {
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            }
            // Stored before addRedView, which passes this.activity to stopProgressAnimation.
            this.activity = activity;
            addRedView(activity, windowManager, createFloatParams(activity, isLeft));
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger3.log("FloatWindowManager", "Exception showWindow " + ex);
        }
    }

    /**
     * Inflates a fresh layout on every call and rebinds all the view fields to it, so earlier
     * references point at the old layout. The window is added only while the new layout is not
     * attached and the Activity is not destroyed.
     */
    private void addGoldView(Activity activity, WindowManager windowManager, ViewGroup.LayoutParams layoutParams) {
        Logger3.log("FloatWindowManager", "floatwindowmanager addGoldView " + activity);
        // No coin layer without the ring, which does not show while the app is reviewed.
        if (redView == null) {
            return;
        }
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }

        animLayout = inflateAnimLayout();
        cashAnimLayout = animLayout.findViewById(R.id.rl_cash_anim);
        goldAnimLayout = animLayout.findViewById(R.id.rl_gold_anim);
        titleLeft = animLayout.findViewById(R.id.title_left);
        titleRight = animLayout.findViewById(R.id.title_right);
        rewardToast = animLayout.findViewById(R.id.reward_toast);
        cashImage = animLayout.findViewById(R.id.cash_img);
        coinImage = animLayout.findViewById(R.id.coin_img);
        cashToastText = animLayout.findViewById(R.id.tv_toast_cash);
        goldToastText = animLayout.findViewById(R.id.tv_toast_gold);
        rewardCashToast = animLayout.findViewById(R.id.reward_cash_toast);
        cashToastTextSecond = animLayout.findViewById(R.id.tv_toast_cash2);
        rewardGoldToast = animLayout.findViewById(R.id.reward_gold_toast);
        goldToastTextSecond = animLayout.findViewById(R.id.tv_toast_gold2);
        cashIcon = animLayout.findViewById(R.id.iv_cash);
        goldIcon = animLayout.findViewById(R.id.iv_gold);
        cashIconSecond = animLayout.findViewById(R.id.iv_cash_icon2);
        goldIconSecond = animLayout.findViewById(R.id.iv_gold_icon2);
        try {
            Logger3.log("FloatWindowManager", "floatwindowmanager roundView.isAttachedToWindow() " + redView.isAttachedToWindow());
            // The destroyed check skips adding to an Activity that is finishing; a stale token
            // that still throws BadTokenException is only logged below.
            if (!animLayout.isAttachedToWindow() && null != windowManager && !activity.isDestroyed()) {
                windowManager.addView(animLayout, layoutParams);
            }
        } catch (WindowManager.BadTokenException ex) {
            Logger3.log("tengda_float_window", "floatwindowmanager addView BadTokenException " + ex);
        }
    }

    private void addRedView(Activity activity, WindowManager windowManager, ViewGroup.LayoutParams layoutParams) {
        Logger3.log("FloatWindowManager", "floatwindowmanager addRedView " + activity);
        // While reviewing is 1 no ring is built and redView keeps its old value, null if none was
        // made, so addGoldView also returns.
        if (RemoteConfig.reviewing == 1) {
            return;
        }
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }

        // A new RoundView is built on each call; showWindow's attached check ensures the previous
        // ring is no longer on screen.
        redView = new RoundView(activity);
        redView.setContext(activity);
        redView.setTouchMove(false);
        redView.refreshView();
        redView.stopProgressAnimation(this.activity);
        try {
            // A BadTokenException here, for instance from a token that was still null, is
            // swallowed without logging.
            if (!redView.isAttachedToWindow() && null != windowManager && !activity.isDestroyed()) {
                windowManager.addView(redView, layoutParams);
            }
        } catch (WindowManager.BadTokenException ex) {
        }
    }

    private ViewGroup.LayoutParams createFloatParams(Activity activity,boolean isLeft) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }
        int width = windowManager.getDefaultDisplay().getWidth();//获取屏幕宽度
        int height = windowManager.getDefaultDisplay().getHeight();//获取屏幕高度

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.packageName = activity.getPackageName();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCH_MODAL lets touches outside this window reach the Activity behind it, and
        // NOT_FOCUSABLE leaves key input with the Activity.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        // A panel window attaches to the Activity window named by the token set below, which is
        // why that token must exist before addView.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The conditional binds looser than |, so isLeft gives LEFT alone and otherwise TOP |
        // RIGHT; only the left position gets a y offset.
        layoutParams.gravity = isLeft?Gravity.LEFT:Gravity.TOP | Gravity.RIGHT;
        layoutParams.x = (int) (width * xRatio);
        layoutParams.y = isLeft?(int) (height * yRatio):0;
        layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
        return layoutParams;
    }

    /**
     * Uses the same flags, type and token as createFloatParams, but the window matches its parent
     * in both directions, is centred, and receives the display width and height as x and y.
     */
    private ViewGroup.LayoutParams createFullScreenParams(Activity activity) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }
        int width = windowManager.getDefaultDisplay().getWidth();//获取屏幕宽度
        int height = windowManager.getDefaultDisplay().getHeight();//获取屏幕高度

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.packageName = activity.getPackageName();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = width;
        layoutParams.y = height;

        layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
        return layoutParams;
    }

    private View inflateAnimLayout() {
        // Inflated with a null parent, so the root's layout attributes are ignored and
        // WindowManager.addView supplies the parameters; the stored Activity is the context.
        animLayout = LayoutInflater.from(activity).inflate(R.layout.red_anim_layout, null);
        return animLayout;
    }

    /**
     * Expects a ring from an earlier show. It starts the ring's progress animation, clears the
     * shared CircularProgressView when the ring has a progress view, then detaches and
     * unregisters. The reviewing check mirrors addRedView, which builds no ring in that mode.
     */
    public void dismissWindow() {
        if (RemoteConfig.reviewing == 1) {
            return;
        }
        Logger3.log("FloatWindowManager", "floatwindowmanager dismissWindow ");
        redView.startProgressAnimation(activity);
        if (redView.progressView != null) {
            CircularProgressView.sharedView = null;
        }
        removeRedView();
    }

    /**
     * Also unregisters from the MessageBus, so events stop arriving after removal. removeViewImmediate
     * detaches the view synchronously.
     */
    public void removeRedView() {
        // Registration is dropped even when the ring was not attached, so events stop in either
        // case.
        if (windowManager != null && redView.isAttachedToWindow()) {
            windowManager.removeViewImmediate(redView);
        }
        if (MessageBus.getInstance().isRegistered(this)) {
            MessageBus.getInstance().unregister(this);
        }
    }

    public void removeAnimLayout() {
        // Only the layer held in animLayout is removed, the one from the latest addGoldView, so
        // one must have been inflated.
        if (windowManager != null && animLayout.isAttachedToWindow()) {
            windowManager.removeViewImmediate(animLayout);
        }
    }

    /**
     * Delivered on the main thread, so views can be touched; only message code 21 refreshes the
     * ring and other codes pass through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.messageCode == 21) {
            redView.refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LottieRedMessageEvent event) {
        // Only code 1 starts a reward; any other code is ignored.
        if (event.messageCode == 1) {
            Logger3.log("FloatWindowManager", "LOTTIE_RED>>>>iv ");
            SoundPlayer.getInstance().play(BaseApplication.getContext(), R.raw.get_reward);
            // The 0.00 pattern always prints two decimals, so 1.5 becomes 1.50.
            DecimalFormat df = new DecimalFormat("0.00");
            try {
                // Example: cash 1.5 and gold 100 give type 0 with both texts; cash 0 and gold 100
                // give type 2, gold only; cash 1.5 and gold 0 give type 1, showing +1.50元. Both
                // zero fall into the cash == 0 branch and show +0 gold. initRewardIcons and
                // playRewardAnim get the same type, so the icons stacked are the ones flown.
                if (event.cash != 0 && event.gold != 0) {
                    initRewardIcons(0, BaseApplication.getHostContext());
                    cashToastText.setText("+" + df.format((float) event.cash) + "元");
                    goldToastText.setText("+" + event.gold);
                    playRewardAnim(0, rewardToast);
                } else if (event.cash == 0) {
                    initRewardIcons(2, BaseApplication.getHostContext());
                    goldToastTextSecond.setText("+" + event.gold);
                    playRewardAnim(2, rewardGoldToast);
                } else if (event.gold == 0) {
                    initRewardIcons(1, BaseApplication.getHostContext());
                    cashToastTextSecond.setText("+" + df.format((float) event.cash) + "元");
                    playRewardAnim(1, rewardCashToast);
                }
            } catch (Exception ex) {
                Logger3.log("FloatWindowManager", "LOTTIE_RED>>>>Exception " + ex);
            }

        }
    }

    /**
     * Clears the cash container and stacks ten red icons on the screen position of the given icon;
     * startCountdownFlight later launches them from the last child back.
     */
    private void addFlyingIcons(ImageView icon, Context context) {
        //背景动画
        cashAnimLayout.removeAllViews();
        int[] position = new int[2];
        icon.getLocationOnScreen(position);
        for (int i = 0; i < 10; i++) {
            ImageView iconRain = new ImageView(context);
            iconRain.setBackgroundResource(R.drawable.task_red_icon);
            iconRain.setX(position[0]);
            iconRain.setY(position[1]);
            cashAnimLayout.addView(iconRain);
        }

    }

    /**
     * Returns null for a null view instead of a position.
     */
    private static int[] getScreenLocation(View view) {
        int[] location = new int[2];
        if (view == null) return null;
        view.getLocationOnScreen(location);

        return location;
    }

    /**
     * Moves one icon from its own screen position to the target's by animating translationX and
     * translationY together for 1200 ms, then removes it from the container. getScreenLocation
     * returns null only for a null icon, and this check returns before that null is indexed.
     */
    private static void animateIconFlight(RelativeLayout flyContainer, ImageView iconView, ImageView targetIcon) {
        int[] startPosition = getScreenLocation(iconView);
        int[] endPosition = getScreenLocation(targetIcon);

        if (iconView == null) {
            return;
        }
        ObjectAnimator objectAnimatorStartX = ObjectAnimator.ofFloat(iconView, "translationX", startPosition[0], endPosition[0]);
        objectAnimatorStartX.setDuration(1200);
        ObjectAnimator objectAnimatorStartY = ObjectAnimator.ofFloat(iconView, "translationY", startPosition[1], endPosition[1]);
        objectAnimatorStartY.setDuration(1200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorStartX, objectAnimatorStartY);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The child-count guard skips removal once the container was already emptied, for
                // example by removeAllViews in the delayed hide.
                if (flyContainer != null && flyContainer.getChildCount() > 0) {
                    flyContainer.removeView(iconView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    private void startCountdownFlight(RelativeLayout flyContainer, int group) {
        // Exceptions while creating or starting the timer are swallowed.
        try {
            // Runs for 6600 ms with a tick every 120 ms; each tick launches one icon, from the
            // last index down, so ten icons leave about 120 ms apart and later ticks do nothing
            // once index drops below 0.
            new CountDownTimer(6600, 120) {
                // Set once when the timer object is built, from the child count at that moment.
                int index = flyContainer.getChildCount() - 1;

                @Override
                public void onTick(long millisUntilFinished) {
                    if (index >= 0) {
                        ImageView iconView = (ImageView) flyContainer.getChildAt(index);
                        // Group 0 flies to the cash image; any other group flies to the coin
                        // image.
                        animateIconFlight(flyContainer, iconView, (group == 0) ? cashImage : coinImage);
                        index--;
                    }
                }

                @Override
                public void onFinish() {
                    // When the timer ends, the matching title pulses: titleLeft for group 0,
                    // titleRight for group 1.
                    if (group == 0 && titleLeft != null) {
                        Animation flashAnim = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.scale_coin);
                        titleLeft.startAnimation(flashAnim);
                    } else if (group == 1 && titleRight != null) {
                        Animation flashAnim = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.scale_coin);
                        titleRight.startAnimation(flashAnim);
                    }
                }
            }.start();
        } catch (Exception ex) {

        }
    }

    /**
     * Type 0 flies both containers, 1 only cash and 2 only gold; any other type flies nothing but
     * still shows and animates the toast view.
     */
    public void playRewardAnim(int type, View view) {

        if (type == 0) {
            cashAnimLayout.setVisibility(View.VISIBLE);
            goldAnimLayout.setVisibility(View.VISIBLE);
            startCountdownFlight(cashAnimLayout, 0);
            startCountdownFlight(goldAnimLayout, 1);
        } else if (type == 1) {
            cashAnimLayout.setVisibility(View.VISIBLE);
            startCountdownFlight(cashAnimLayout, 0);
        } else if (type == 2) {
            goldAnimLayout.setVisibility(View.VISIBLE);
            startCountdownFlight(goldAnimLayout, 1);
        }


        /**
         * 动画收缩放大
         */
        view.setVisibility(View.VISIBLE);

        Animation scaleAlphaAnim = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.scale_alpha_redview);
        view.startAnimation(scaleAlphaAnim);
        scaleAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 1500 ms after the scale animation ends, the toast is hidden, the gold icons are
                // cleared and the whole layer is detached; cash icons are not cleared here, since
                // each is removed when its flight ends.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.INVISIBLE);
                        goldAnimLayout.removeAllViews();
                        removeAnimLayout();
                    }
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Type codes match playRewardAnim: 0 stacks icons on both first-row icons, 1 on the second
     * cash icon, 2 on the second gold icon.
     */
    private void initRewardIcons(int type, Context context) {
        Logger3.log("FloatWindowManager", "lottieAnimInit>>>>iv ");
        if (type == 0) {
            addFlyingIcons(cashIcon, context);
            initGoldIcons(goldIcon, context);
        } else if (type == 1) {
            addFlyingIcons(cashIconSecond, context);
        } else if (type == 2) {
            initGoldIcons(goldIconSecond, context);
        }
    }

    /**
     * Works like addFlyingIcons but for gold: it clears the gold container and stacks ten gold
     * icons at the screen position of iv.
     */
    private void initGoldIcons(ImageView iv, Context context) {
        Logger3.log("FloatWindowManager", "goldInit>>>>iv " + iv);
        goldAnimLayout.removeAllViews();
        int[] position = new int[2];
        iv.getLocationOnScreen(position);
        Logger3.log("FloatWindowManager", ">>>>location[0] " + position[0] + " location[1] " + position[1]);

        for (int i = 0; i < 10; i++) {
            ImageView iconRain = new ImageView(context);
            iconRain.setBackgroundResource(R.drawable.task_gold_icon);
            iconRain.setX(position[0]);
            iconRain.setY(position[1]);
            goldAnimLayout.addView(iconRain);
        }
    }

}
