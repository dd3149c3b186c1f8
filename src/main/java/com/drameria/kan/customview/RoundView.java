/*
 * Runs a draggable floating widget that counts timed rounds on a circular progress ring and shows
 * the total as "count/total". Each time the ring reaches 100, the end listener raises the shared
 * AccountManager.redCircleCount, plays a Lottie animation and reports the round through
 * updateRoundRecord, whose reply restarts the ring. Once the count reaches the limit, the ring
 * stays full. A tap then goes from onTouchEvent to handleRoundClick and on to reportRoundEnd,
 * whose reply opens the reward dialog. The dialog callbacks lead to reportVideoReward or
 * getNoReward, and both paths end in resetRound. Round state lives in static AccountManager and
 * RemoteConfig fields, and the view talks to the rest of the app through MessageBus events.
 */
package com.drameria.kan.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.melneza.baseutils.AesUtils;
import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.exception.ApiException;
import com.melneza.retrofithttp.request.PostRequest;
import com.bytedance.novel.view.NovelReaderActivity;
import com.cwei.duodu.R;
import com.google.gson.Gson;
import com.drameria.kan.home.HomeActivity;
import com.lannevel.box.message.LottieRedMessageEvent;
import com.lannevel.box.message.MessageEvent;

import app.dialog.RedFloatWindow;
import app.SoundPlayer;
import app.dialog.ActivationReporter;
import app.dialog.AccountManager;
import app.dialog.ApiCallback;
import app.dialog.EventTracker;
import app.dialog.RemoteConfig;
import app.dialog.DialogHelper;
import app.dialog.ActivityStack;
import app.dialog.ScreenUtils;
import app.dialog.ClickFilter;
import app.dialog.ActivityParams;
import app.dialog.AppContextHolder3;
import app.dialog.Logger3;
import app.dialog.NetworkUtils3;
import app.dialog.PrefsStore;
import app.dialog.StringUtil;
import app.dialog.MessageBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 红包转圈控件
 */
public class RoundView extends RelativeLayout {
    /**
     * Text with inline font-color markup, used as the ROUND_TIP event payload in the full-round
     * branch when the guide is enabled.
     */
    public static String roundTipText = "\u70b9\u51fb\u5706\u5708\uff0c<font color=#F15331>\u9886\u5927\u7ea2\u5305</font>";
    public static String guideTipText = "<font color=#F15331>\u8f6c\u5708</font>\u662f\u4e3b\u8981\u7684<font color=#F15331>\u7ea2\u5305</font>\u6765\u6e90<br>\u770b\u5c0f\u8bf4\u7684\u540c\u65f6\u522b\u5fd8\u9886\u54e6";
    /**
     * Public ring whose AnimationEndListener is the only place in this class where a finished
     * round is counted.
     */
    public CircularProgressView progressView;
    private RelativeLayout roundLayout;
    public TextView roundCountText;
    /**
     * Read once in initView and cleared in handleRoundClick after a claim. When true, a full round
     * pulses the guide image and posts roundTipText. When false, it posts ROUND_END_POP and hides
     * tips.
     */
    private boolean  guideEnabled;
    private TextView cashText;
    private TextView showCashText;
    private RelativeLayout showCashLayout;
    /**
     * Set from the show_extract_cash_guide flag in the reward response. When it is true,
     * EXTRACT_CASH_GUIDE is posted after the reward is applied.
     */
    private boolean showExtractCashGuide;
    /**
     * May be a different object from getContext(). It is replaced by updateContext, setContext and
     * reportRoundEnd. It is used for connectivity checks, dialogs, screen sizes and the identity
     * test in stop/startProgressAnimation.
     */
    private Context context;
    public LottieAnimationView lottieView;
    public ImageView redIconImage;
    /**
     * Time in milliseconds of the last claim request sent by reportRoundEnd. Zero means no request
     * has been sent yet, so the first claim is never debounced.
     */
    private long lastRoundEndTime = 0;

    // Touch tracking variables
    private boolean touchMoveEnabled = true;
    /**
     * Latest raw touch position in the current gesture, compared with downRawX/downRawY on
     * ACTION_UP to tell a tap from a drag.
     */
    private float lastRawX;
    private float lastRawY;

    // Position variables for dragging
    private int viewStartTop = 0;
    /**
     * Layout top and left at ACTION_DOWN. Every move is computed from this fixed anchor plus the
     * total finger offset, never from the previous move.
     */
    private int viewStartLeft = 0;
    /**
     * Integer raw touch position at ACTION_DOWN. The move and up handlers measure their offsets
     * from these values.
     */
    private int initialScreenY = 0;
    private int initialScreenX = 0;
    /**
     * Float copy of the down position, kept apart from initialScreenX/Y for the touch-slop test.
     */
    private float downRawX; // Touch down X position
    private float downRawY; // Touch down Y position

    private RoundListener roundListener;

    // 自定义事件派发接口
    public interface RoundListener { }

    /**
     * Does not inflate the layout, so every child view stays null until setContext is called. The
     * progress null checks in stop/startProgressAnimation make those two methods no-ops until
     * then.
     */
    public RoundView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates and wires the children at once, as used when the view is declared in XML.
     */
    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 更新Context引用
     */
    public void updateContext(Context newContext) {
        // Only swaps the stored reference without touching the views. After the swap, connectivity
        // checks, dialogs, toasts and the stop/start identity test use the new context.
        this.context = newContext;
    }

    /**
     * 设置Context并初始化View
     */
    public void setContext(Context context) {
        // Each call runs initView, which inflates round_view again into this layout and registers
        // new listeners. The two-argument constructor has already done this once.
        this.context = context;
        initView();
    }

    /**
     * Inflates round_view, binds the children and paints the count text and cash badge from static
     * AccountManager state. It then attaches the progress-end listener that drives round counting
     * and the Lottie listener that restores the icon.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.round_view, this);
        lottieView = findViewById(R.id.lottie);
        roundLayout = findViewById(R.id.rl_round);
        roundCountText = findViewById(R.id.tv_round_count);
        progressView = findViewById(R.id.circular_progress);
        guideImage = findViewById(R.id.iv_guide);
        cashText = findViewById(R.id.tv_cash);
        showCashText = findViewById(R.id.show_cash);
        showCashLayout = findViewById(R.id.show_cash_rl);
        redIconImage = findViewById(R.id.red_icon);

        guideEnabled = AccountManager.instance().isGuideEnabled();

        // Shows the completed count over the total, for example 3 rounds of 10 as "3/10".
        roundCountText.setText(AccountManager.redCircleCount + "/" + AccountManager.instance().getAllRoundCount());
        Logger3.print(AccountManager.redCircleReward+ ">>>>>>>>>.red_circle_reward>>>>>>>"+ AccountManager.redCircleReward.equals("0.0"));

        // The pending reward is compared as text, so only "0.0" and "0" mean nothing is pending. A
        // value such as "0.00" would still show the badge and the round_img background.
        if(!AccountManager.redCircleReward.equals("0.0") && !AccountManager.redCircleReward.equals("0")){
            showCashLayout.setVisibility(VISIBLE);
            showCashText.setText(AccountManager.redCircleReward);
            redIconImage.setBackgroundResource(R.drawable.round_img);
        }else {
            showCashLayout.setVisibility(GONE);
            redIconImage.setBackgroundResource(R.drawable.round_default);
        }

        progressView.setAnimationEndListener(new CircularProgressView.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                    // Casts the view's context to an Activity and drops the event when that
                    // activity is not the current one. Several instances may share the static
                    // counter, so only the foreground instance counts the round.
                    Activity mActivity = (Activity) RoundView.this.getContext();
                    if (mActivity != ActivityStack.getInstance().getCurrentActivity()) {
                        return;
                    }
                // An end reached below 100, for example after a pause or reset, does not count as
                // a round.
                if (progressView.getProgress() != 100) return;
                AccountManager.redCircleCount = AccountManager.redCircleCount+1;
                int count = AccountManager.redCircleCount;
                Logger3.log("RoundViewTAG",progressView.getProgress()+" getProgress  count "+count);

                // Uses exact equality with RemoteConfig.redCircleLimit. With a limit of 10, going
                // from 9 to 10 takes this full branch. Going from 10 to 11 falls to the else
                // branch, whose text is clamped.
                if (count == RemoteConfig.redCircleLimit) {
                    roundCountText.setText(AccountManager.redCircleCount + "/" + AccountManager.instance().getAllRoundCount());
                    redIconImage.setVisibility(GONE);
                    lottieView.setVisibility(View.VISIBLE);
                    lottieView.setImageAssetsFolder("images_round_repeat");
                    lottieView.setAnimation("data_round_repeat.json");
                    // The infinite loop marks the full state. It keeps playing until resetRound or
                    // refreshView cancels it.
                    lottieView.setRepeatCount(LottieDrawable.INFINITE);
                    lottieView.playAnimation();
                    // Without the guide, the end-of-rounds popup event is posted here. With the
                    // guide, the pulse and tip below are used instead.
                    if (!guideEnabled) {
                        Logger3.log("RoundViewTAG","2>>>>>AccountUtils.red_circle_count  "+AccountManager.redCircleCount+" AccountUtils.instance().getAllRoundCount() "+ AccountManager.instance().getAllRoundCount());
                        MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_END_POP));
                    }
                    SoundPlayer.getInstance().play(RoundView.this.getContext(), R.raw.round_repart);
                    // 转满后显示引导
                    if (guideEnabled) {
                        pulseView(guideImage);
                        MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIP, RoundView.roundTipText));
                        Logger3.log("RoundViewTAG","9>>>>>MessageEvent.ROUND_TIP, \"tips1\"  "+ guideEnabled + AccountManager.instance().txGuide );
                    }
                    // Passing true makes updateRoundRecord skip the ring restart, so the ring
                    // stays at 100 until the claim is made.
                    MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIME_RESTART));
                    updateRoundRecord(true);
                } else {
                    // Shows min(count, total), so the text never goes past the total. For example,
                    // count 12 with total 10 shows "10/10".
                    roundCountText.setText((AccountManager.redCircleCount > AccountManager.instance().getAllRoundCount() ? AccountManager.instance().getAllRoundCount() : AccountManager.redCircleCount) + "/" + AccountManager.instance().getAllRoundCount());
                    redIconImage.setVisibility(GONE);
                    lottieView.setVisibility(View.VISIBLE);
                    lottieView.setImageAssetsFolder("images_round_repeat");
                    lottieView.setAnimation("data_round_repeat.json");
                    // Plays once. The Lottie listener's end handler then hides the animation and
                    // shows the static icon again.
                    lottieView.setRepeatCount(0);
                    lottieView.playAnimation();
                    if (!guideEnabled) {
                        // Clears txGuide before posting the hide-tip event, so later checks of
                        // txGuide also allow hiding.
                        AccountManager.instance().txGuide = false;
                        Logger3.log("RoundViewTAG","2>>>>>MessageEvent.ROUND_TIP, \"gone\"  ");
                        MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIP, "gone"));
                    }
                    SoundPlayer.getInstance().play(RoundView.this.getContext(), R.raw.round_repart);
                    // Passing false lets the server reply, or an error, reset the ring to zero and
                    // start a new interval.
                    updateRoundRecord(false);

                }
            }

            @Override
            public void onProgressUpdate() {
            }

            // At the start of each ring run, the tip is hidden unless the guide is enabled or
            // txGuide is still set.
            @Override
            public void onAnimationStart() {
                // 动画开始时
                Logger3.log("RoundViewTAG","5>>>>>onAnimationStart, \"gone\"  " + guideEnabled);
                if(!guideEnabled){
                    Logger3.log("RoundViewTAG","5>>>>>MessageEvent.ROUND_TIP, \"gone\"  ");
                    if(!AccountManager.instance().txGuide) MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIP, "gone"));
                }
            }
        });

        lottieView.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Restores the static red icon after a Lottie play ends.
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.cancelAnimation();
                lottieView.setVisibility(GONE);
                redIconImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Bound in initView. It is pulsed by a full round and hidden by hideView after a successful
     * claim.
     */
    public ImageView guideImage;
    /**
     * The single running pulse. pulseView cancels and replaces it, hideView cancels and nulls it,
     * and window attach restarts it.
     */
    private AnimatorSet pulseAnimator;
    /**
     * Re-syncs the widget with shared state. With count ≥ total, it pins redCircleCount to
     * RemoteConfig.redCircleLimit, fills the ring and loops the animation; for example, count 11
     * with a limit of 10 is written back as 10. Otherwise it shows the icon and resumes the ring
     * from getLeftRoundTime.
     */
    public void refreshView(){

        if(!AccountManager.redCircleReward.equals("0.0") && !AccountManager.redCircleReward.equals("0")){
            showCashLayout.setVisibility(VISIBLE);
            showCashText.setText(AccountManager.redCircleReward);
            redIconImage.setBackgroundResource(R.drawable.round_img);
        }else {
            showCashLayout.setVisibility(GONE);
            redIconImage.setBackgroundResource(R.drawable.round_default);
        }
        Logger3.log("RoundViewTAG", ">>>>AccountUtils.red_circle_count "+AccountManager.redCircleCount);
        if (AccountManager.redCircleCount >= AccountManager.instance().getAllRoundCount()) {
            AccountManager.redCircleCount = RemoteConfig.redCircleLimit ;
            redIconImage.setVisibility(GONE);
            lottieView.setVisibility(View.VISIBLE);
            roundCountText.setText(AccountManager.redCircleCount+"/"+AccountManager.instance().getAllRoundCount());
            lottieView.setImageAssetsFolder("images_round_repeat");
            lottieView.setAnimation("data_round_repeat.json");
            lottieView.setRepeatCount(LottieDrawable.INFINITE);
            lottieView.playAnimation();
            progressView.setProgress(100);
            if(!guideEnabled){
                Logger3.log("RoundViewTAG","3>>>>>AccountUtils.red_circle_count  "+ AccountManager.redCircleCount+" AccountUtils.instance().getAllRoundCount() "+ AccountManager.instance().getAllRoundCount());
                MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_END_POP));
            }
            MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIME_RESTART));
        } else {
            lottieView.cancelAnimation();
            lottieView.setVisibility(GONE);
            redIconImage.setVisibility(VISIBLE);
            Logger3.log("RoundViewTAG","4>>>>>MessageEvent.ROUND_TIP, \"gone\"  " + guideEnabled + AccountManager.instance().txGuide);
            // The tip is hidden only when neither the guide nor txGuide is active, the same rule
            // used in onAnimationStart.
            if(!guideEnabled && !AccountManager.instance().txGuide) MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIP, "gone"));
            roundCountText.setText(AccountManager.redCircleCount + "/" + AccountManager.instance().getAllRoundCount());
            // Continues from the remaining time with false as the second argument. A finished
            // round instead uses a full roundInterval in milliseconds with true.
            progressView.startProgress(AccountManager.instance().getLeftRoundTime(), false);

        }

    }


    /**
     * Only stores the listener. The RoundListener interface declares no methods.
     */
    public void setRoundListener(RoundListener listener) {
        this.roundListener = listener;
    }

    /**
     * 设置触摸移动开关
     * @param enabled true=允许拖拽，false=禁止拖拽
     */
    public void setTouchMove(boolean enabled) {
        this.touchMoveEnabled = enabled;
    }

     /**
      * Only posts ROUND_TIME_START. Nothing in this class acts on it directly.
      */
     public void postRoundRefresh() {
         MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIME_START));
     }

    public void stopProgressAnimation(Context c) {
        // Pauses only when c is the same object as the stored context, so calls made for other
        // activities are ignored.
        if(progressView != null && c == context)progressView.pauseProgress();
    }

    public void startProgressAnimation(Context c) {
        if(progressView != null && c == context) progressView.resumeProgress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pulse cancelled on detach restarts on reattach only while the guide image is still
        // visible.
        if (pulseAnimator != null && guideImage != null && guideImage.getVisibility() == VISIBLE) pulseAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinitely repeating pulse while the view is off-window.
        if (pulseAnimator != null) pulseAnimator.cancel();
    }


    /**
     * Reports one finished round. itsRepeat is true for the round that fills the count, and that
     * round leaves the ring full. Otherwise the ring restarts after the reply. When offline,
     * nothing is sent and the ring is not restarted here either.
     */
    public void updateRoundRecord(boolean itsRepeat){
        Logger3.log("RoundViewTAG","转完一圈执行");
        if (!NetworkUtils3.isConnected(context)) return;
        String ENDROUND_URL = "https://game-api.example/game/update_red";
        Map<String, Object> map = new HashMap<>();
        map.put("bd_did", ActivityParams.getDeviceId());
        map.put("activity_id", "ad_shum");
        map.put("activity_date", ActivityParams.getDate());
        map.put("activity_num", ActivityParams.getActivityNum(ActivityParams.getDate()));
        // The map is serialised by Gson and, when RemoteConfig.isEncrypt is set, AES-encrypted. It
        // is sent as the single business_data form field, a layout shared with reportRoundEnd and
        // reportVideoReward.
        String business_data = RemoteConfig.isEncrypt ? AesUtils.encrypt(new Gson().toJson(map)) : new Gson().toJson(map);
        PostRequest rxRequest = RetrofitHttpManager.post(ENDROUND_URL)
                .params("business_data", business_data);
        rxRequest.execute(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess((String) result);
                Logger3.log("RoundViewTAG", "URL_UPDATE_ROUND="+result);
                try {
                    JSONObject object = new JSONObject((String) result);
                    // Code 1 is success. Code -101 refreshes user info and zeroes the ring without
                    // starting it. Any other code is ignored, and parse errors are only logged.
                    if ((object.optInt("code") == 1)){
                        EventTracker.track("round_update_end", null);
                        JSONObject data = object.optJSONObject("data");
                        JSONObject reward = data.optJSONObject("reward");
                        double cash = reward.optDouble("cash");
                        String cash1 = reward.optString("cash");
                        String show_cash = reward.optString("show_cash");
                        // A non-empty show_cash from the server turns the badge back on with the
                        // rewarded image.
                        if(StringUtil.isNotEmpty(show_cash)){
                            showCashText.setText(show_cash);
                            redIconImage.setBackgroundResource(R.drawable.round_img);
                            showCashLayout.setVisibility(VISIBLE);

                        }
                        // A nonzero cash value triggers activation reporting and a user-info
                        // refresh, then a title event with cash scaled by 10000 and truncated; for
                        // example, 0.05 becomes "+500". The raw cash string is floated down 100 px
                        // over 1200 ms and then hidden.
                        if(cash != 0) {
                            ActivationReporter.report();
                            AccountManager.instance().updateUserInfo(new AccountManager.UserInfoCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIME_UPDATE_TITLE, "+" + (int) (cash * 10000)));
                                }
                            });
                            cashText.setText("+"+cash1+"元");
                            cashText.setVisibility(VISIBLE);
                            TranslateAnimation itemTranslate = new TranslateAnimation(0, 0, 0, 100);
                            itemTranslate.setDuration(1200);
                            cashText.startAnimation(itemTranslate);
                            itemTranslate.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    cashText.setVisibility(GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }
                            });
                        }
                        // Only an ordinary round restarts the ring from zero for a full interval,
                        // which is roundInterval seconds times 1000; for example, 30 becomes 30000
                        // ms.
                        if (!itsRepeat){
                            progressView.setProgress(0);
                            AccountManager.roundElapsed = 0;
                            Logger3.log("RoundViewTAG", "一圈转完>>>>> AccountUtils.instance().getRoundCount() " + AccountManager.redCircleCount);

                            progressView.startProgress(AccountManager.roundInterval*1000,true);
                        }
                    }else if (object.optInt("code") == -101){
                        AccountManager.instance().updateUserInfo(new AccountManager.UserInfoCallback() {
                            @Override
                            public void onResult(boolean success) {
                                Logger3.log("RoundViewTAG", "updateUserInforesult>>>>>>tvRounCount.setText(>>>>>> AccountUtils.red_circle_count " + AccountManager.redCircleCount);
                                progressView.setProgress(0);
                                roundCountText.setText(AccountManager.redCircleCount + "/" + AccountManager.instance().getAllRoundCount());
                                AccountManager.roundElapsed = 0;
                                Logger3.log("RoundViewTAG", "一圈转完 时间未到 >>>>> AccountUtils.instance().getRoundCount() " + AccountManager.redCircleCount);

                            }
                        });
                    }
                } catch (Exception ex) {
                    Logger3.log("RoundViewTAG", "URL_UPDATE_ROUND=Exception "+ex);
                }
            }

            @Override
            public void onError(ApiException e) {
                // On a network or API error, an ordinary round still restarts so the ring does not
                // stall at 100.
                if (!itsRepeat) {
                    progressView.setProgress(0);
                    AccountManager.roundElapsed = 0;
                    progressView.startProgress(AccountManager.roundInterval*1000, true);
                }
            }

        });
    }

    /**
     * Sends the claim for a full set of rounds. When the current activity is the reader, the
     * stored context is switched to it so the reward dialog opens there.
     */
    public void reportRoundEnd() {
        if (ActivityStack.getInstance().getCurrentActivity() instanceof NovelReaderActivity) {
            this.context = ActivityStack.getInstance().getCurrentActivity();
        }
        Logger3.log("HomeActivityTag",">>>>roundEnd mContext "+context);
        Logger3.log("RoundViewTAG",">>>>cancelCountDownTimer roundEnd System.currentTimeMillis() - time  "+(System.currentTimeMillis() - lastRoundEndTime));
        if (!NetworkUtils3.isConnected(context)) return;
        // A second call within 1000 ms of the last sent claim resets the round locally and sends
        // nothing. For example, claims at t=5000 and t=5600 make the second one reset. The
        // timestamp is updated only when a request is actually sent.
        if(System.currentTimeMillis() - lastRoundEndTime<1000 && lastRoundEndTime != 0 ){
            resetRound();
            return;
        }
        lastRoundEndTime = System.currentTimeMillis();
        String ENDROUND_URL = "https://game-api.example/game/show_red_reward";
        Map<String, Object> map = new HashMap<>();
        map.put("bd_did", ActivityParams.getDeviceId());
        map.put("activity_id", "ad_shum");
        map.put("activity_date", ActivityParams.getDate());
        map.put("activity_num", ActivityParams.getActivityNum(ActivityParams.getDate()));
        String business_data = RemoteConfig.isEncrypt ? AesUtils.encrypt(new Gson().toJson(map)) : new Gson().toJson(map);
        PostRequest rxRequest = RetrofitHttpManager.post(ENDROUND_URL)
                .params("business_data", business_data);
        rxRequest.execute(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess((String) result);
                // The cash badge is hidden on every successful HTTP reply, whatever the code.
                showCashLayout.setVisibility(GONE);
                Logger3.log("RoundViewTAG", ">>>>cancelCountDownTimer roundEnd result "+result);
                Logger3.log("RoundViewTAG", "URL_END_ROUND=result "+result);
                try {
                    JSONObject object = new JSONObject((String) result);
                    // Code 1 opens the reward dialog with the reply's amounts. Its three callbacks
                    // lead to a video reward report, a plain reward report with empty ad fields,
                    // or getNoReward.
                    if (object.optInt("code") == 1) {
                        JSONObject data = object.optJSONObject("data");
                        boolean ad_video_flag = data.optBoolean("ad_video_flag");
                        double cash = data.optDouble("cash");
                        double video_cash = data.optDouble("video_cash");
                        long gold = data.optLong("gold");
                        JSONObject tx_info = data.optJSONObject("tx_info");
                        double amount = tx_info.optDouble("amount");
                        double txCash = tx_info.optDouble("cash");
                        String desc = tx_info.optString("desc");
                        redIconImage.setBackgroundResource(R.drawable.round_default);
                        showCashLayout.setVisibility(GONE);
                        DialogHelper.showRoundEndDialog(context, "round", ad_video_flag, video_cash, gold, cash, amount,txCash, desc, new DialogHelper.RoundEndCallback() {
                            @Override
                            public void onRewardGranted(String cpm, String ad_id, String ad_source, boolean ad_close, boolean is_app, boolean ad_video_flag) {
                                // 视频激励成功
                                reportVideoReward(true, cpm, ad_id, ad_source, ad_close, is_app, ad_video_flag);
                            }

                            @Override
                            public void onAccept() {
                                // 接受直接奖励（不看视频）
                                reportVideoReward(false, "", "", "", false, false, false);
                            }

                            @Override
                            public void onReject() {
                                // 拒绝领取奖励
                                getNoReward();
                            }
                        });


                    } else if (object.optInt("code") == -103) {
                        AccountManager.instance().updateUserInfo(new AccountManager.UserInfoCallback() {
                            @Override
                            public void onResult(boolean success) {
                                progressView.setProgress(0);
                                roundCountText.setText(AccountManager.redCircleCount + "/" + AccountManager.instance().getAllRoundCount());
                                AccountManager.roundElapsed = 0;
                            }
                        });
                    } else {
                        String message = object.optString("message");
                        if (!TextUtils.isEmpty(message)) Toast.makeText(AppContextHolder3.getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Logger3.log("RoundViewTAG", "URL_END_ROUND=Exception "+ex);
                }
            }

            @Override
            public void onError(ApiException e) {
            }

        });
    }

    /**
     * Resets the round locally to zero completed rounds, a full interval and zero elapsed time.
     * The ring is started and then paused at once, so it sits primed at zero until resumeProgress
     * runs. The looping animation is stopped and the tip hidden. The guide image is left alone.
     */
    private void resetRound() {
        AccountManager.redCircleCount = 0;
        roundCountText.setText(AccountManager.redCircleCount + "/" + AccountManager.instance().getAllRoundCount());
        AccountManager.instance().setRoundTime(AccountManager.roundInterval*1000);
        AccountManager.roundElapsed = 0;
        progressView.startProgress(AccountManager.roundInterval * 1000, true);
        lottieView.cancelAnimation();
        lottieView.setVisibility(GONE);
        redIconImage.setVisibility(VISIBLE);

        progressView.pauseProgress();
        Logger3.log("RoundViewTAG","3>>>>>MessageEvent.ROUND_TIP, \"gone\"  ");
        MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIP, "gone"));
    }

    /**
     * Claims the reward. is_video true adds the ad fields; the direct-accept path sends only the
     * type, the flag and the shared identifiers. When offline it returns without feedback.
     */
    public void reportVideoReward(boolean is_video, String cpm, String ad_id, String ad_source, boolean ad_close, boolean is_app, boolean ad_video_flag) {
        if (!NetworkUtils3.isConnected(context)) return;
        String PUBLIC_REWARD_VIDEO = "https://game-api.example/game/public_reward";
        Map<String, Object> map = new HashMap<>();
        map.put("is_video", is_video);
        if (is_video) {
            map.put("cpm", cpm);
            map.put("ad_id", ad_id);
            map.put("ad_source", ad_source);
            map.put("ad_close", ad_close);
            map.put("is_app", is_app);
        }
        map.put("type", "red");
        map.put("ad_video_flag", ad_video_flag);
        map.put("bd_did", ActivityParams.getDeviceId());
        map.put("activity_id", "ad_shum");
        map.put("activity_date", ActivityParams.getDate());
        map.put("activity_num", ActivityParams.getActivityNum(ActivityParams.getDate()));
        String business_data = RemoteConfig.isEncrypt ? AesUtils.encrypt(new Gson().toJson(map)) : new Gson().toJson(map);
        PostRequest rxRequest = RetrofitHttpManager.post(PUBLIC_REWARD_VIDEO)
                .params("business_data", business_data);
        rxRequest.execute(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess((String) result);
                Logger3.log("RoundViewTAG", "URL_VIDEO_REWARD=result "+result);
                try {
                    JSONObject object = new JSONObject((String) result);
                    if (object.optInt("code") == 1) {
                        JSONObject data = object.optJSONObject("data");
                        double cash = data.optDouble("cash");
                        long gold = data.optLong("gold");
                        // The server's red_circle_limit replaces the stored limit before the round
                        // is reset.
                        AccountManager.instance().setRedCircleLimit(data.optInt("red_circle_limit"));
                        showExtractCashGuide = data.optBoolean("show_extract_cash_guide");
                        resetRound();

                        AccountManager.instance().onRoundRewarded();
                        AccountManager accountManager = AccountManager.instance();
                        accountManager.addCash(cash);
                        accountManager.addGold(gold);

                        // Inside the reader, the round is reset a second time and the float window
                        // is dismissed. After 300 ms the window is re-shown, and after another 300
                        // ms the reward animation event is posted. If the user has left the reader
                        // by then, the window is shown with false and no reward event is sent.
                        if (ActivityStack.getInstance().getCurrentActivity() instanceof NovelReaderActivity) {
                            // 重置轮次并隐藏浮窗
                            resetRound();
                            RedFloatWindow.getInstance().dismissWindow();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    Logger3.log("RoundViewTAG", ">>>" + ActivityStack.getInstance().getCurrentActivity());

                                    if (ActivityStack.getInstance().getCurrentActivity() instanceof NovelReaderActivity) {
                                        RedFloatWindow.getInstance().show(ActivityStack.getInstance().getCurrentActivity(), true);
                                        RedFloatWindow.getInstance().showWhenAttached(ActivityStack.getInstance().getCurrentActivity());
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Posts one reward event: both values when both are
                                                // nonzero, or the nonzero one with the other set to
                                                // zero. When both are zero, nothing is posted. The
                                                // non-reader branch below uses the same rule.
                                                if (cash != 0 && gold != 0){
                                                    MessageBus.getInstance().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED,cash,gold));
                                                }else if (cash != 0){
                                                    MessageBus.getInstance().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED,cash,0L));
                                                }else if(gold!=0){
                                                    MessageBus.getInstance().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED,0.0,gold));
                                                }
                                            }
                                        },300);
                                    } else {
                                        RedFloatWindow.getInstance().show(ActivityStack.getInstance().getCurrentActivity(), false);
                                    }

                                }
                            }, 300);
                        }else {
                            if (cash != 0 && gold != 0){
                                MessageBus.getInstance().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED,cash,gold));
                            }else if (cash != 0){
                                MessageBus.getInstance().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED,cash,0L));
                            }else if(gold!=0){
                                MessageBus.getInstance().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED,0.0,gold));
                            }
                        }

                        if (showExtractCashGuide){
                            MessageBus.getInstance().post(new MessageEvent(MessageEvent.EXTRACT_CASH_GUIDE));
                        }
                    } else {
                        String message = object.optString("message");
                        if (!TextUtils.isEmpty(message)) Toast.makeText(AppContextHolder3.getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Logger3.log("RoundViewTAG", "URL_VIDEO_REWARD=Exception "+ex);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Any request failure shows a fixed network-check toast, and round state is left
                // unchanged.
                Toast.makeText(AppContextHolder3.getContext(), "请检查网络", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Declines the reward. The request has no body and no connectivity check. On code 1, the limit
     * becomes RemoteConfig.redCircleLimit minus the server's value, for example 10 − 3 = 7. User
     * info is then refreshed and resetRound runs in its callback.
     */
    public void getNoReward() {
        String RESETRED_CIRCLE_URL = "https://game-api.example/game/reset_red_circle";
        PostRequest rxRequest = RetrofitHttpManager.post(RESETRED_CIRCLE_URL);
        rxRequest.execute(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess((String) result);
                Logger3.log("RoundViewTAG", "URL_RESET_RED_CIRCLE=result "+result);
                try {
                    JSONObject object = new JSONObject((String) result);
                    if (object.optInt("code") == 1) {
                        JSONObject data = object.optJSONObject("data");
                        AccountManager.instance().setRedCircleLimit(RemoteConfig.redCircleLimit - data.optInt("red_circle_limit"));
                        AccountManager.instance().updateUserInfo(new AccountManager.UserInfoCallback() {
                            @Override
                            public void onResult(boolean success) {
                                resetRound();
                            }
                        });
                    } else {
                        String message = object.optString("message");
                        if (!TextUtils.isEmpty(message)) Toast.makeText(AppContextHolder3.getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Logger3.log("RoundViewTAG", "URL_RESET_RED_CIRCLE=Exception "+ex);
                }
            }

            @Override
            public void onError(ApiException e) {
            }

        });
    }

    //转圈结束后执行动画
    private void pulseView(View targetView) {
        // Shows the view and cancels any earlier pulse so only one runs. Both axes then scale 1 →
        // 1.15 → 1 every 500 ms, repeating forever. bringToFront draws the target above its
        // siblings.
        targetView.setVisibility(VISIBLE);
        if (pulseAnimator != null) pulseAnimator.cancel();
        AnimatorSet animatorSet = new AnimatorSet();
        pulseAnimator = animatorSet;
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 1.15f, 1.0f);// 缩放
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 1.15f, 1.0f);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(500); // 设置动画持续时间为500毫秒
        animatorSet.setInterpolator(new DecelerateInterpolator()); // 使用减速插值器
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);// 将 X 和 Y 缩放动画同时播放
        targetView.bringToFront();// 将目标组件置于顶层
        animatorSet.start();// 启动动画
    }

    /**
     * Does nothing when the view is already hidden, so a pulse started for it is not cancelled in
     * that case. Nulling pulseAnimator keeps onAttachedToWindow from restarting it.
     */
    public void hideView(View guideImage) {
        if (guideImage.getVisibility() != VISIBLE) return;

        guideImage.clearAnimation();
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        guideImage.setVisibility(GONE);
    }

    /**
     * Always returns true, so this view consumes every touch event. When dragging is disabled, the
     * down, move and snap handling is skipped, but the up branch still runs the popup and tap
     * logic.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger3.log("RoundViewTAG", "1>>>>>MessageEvent.ROUND_TIP, \"gone\"  guide " + guideEnabled + " AccountUtils.instance().tx_guide " + AccountManager.instance().txGuide);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchMoveEnabled) {
                    AccountManager.instance().txGuide = false;
                    Logger3.log("RoundViewTAG","1>>>>>MessageEvent.ROUND_TIP, \"gone\"  guide "+ guideEnabled);
                    // Any touch-down hides the tip and clears txGuide.
                    MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIP, "gone")); // Hide guide/tips on touch down
                    // Record initial touch position
                    initialScreenX = (int)event.getRawX();
                    initialScreenY = (int)event.getRawY();
                    // Record initial view position
                    viewStartTop = getTop();
                    viewStartLeft = getLeft();
                    // Record initial touch position
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMoveEnabled) {
                    // Calculate delta from initial touch position
                    int currentScreenX = (int)event.getRawX();
                    int currentScreenY = (int)event.getRawY();
                    // The offsets are totals since touch-down, applied to the anchor in
                    // updatePosition.
                    int deltaY = currentScreenY - initialScreenY;
                    int deltaX = currentScreenX-initialScreenX;

                    // Update tracking
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // 以最开始的 top 为锚点，每次都基于它计算 top，避免差分累计误差导致上下抖动
                    updatePosition(deltaX, deltaY, viewStartTop, viewStartLeft);

                }
                break;

            case MotionEvent.ACTION_UP:
                if (touchMoveEnabled) {
                    // 根据抬起位置吸附到左边或右边
                    int currentX = (int) event.getRawX();
                    int currentY = (int) event.getRawY();
                    int distanceToLeft = currentX;
                    // Snaps by raw X against half the screen width. On a 1080 px screen, release
                    // at 500 goes left to margin 0. Release at 700 goes right: with a 200 px view
                    // starting at left 0, 0 + 1080 − 200 = 880, which is the right edge. Starting
                    // at 880 gives 1760, which is clamped back to 880.
                    if (distanceToLeft <= ScreenUtils.getScreenWidth(context)/2) {
                        //左吸附
                        updatePosition(0, currentY-initialScreenY, viewStartTop, 0);
                    }else {
                        //右吸附
                        updatePosition(ScreenUtils.getScreenWidth(context) - getWidth(), currentY-initialScreenY, viewStartTop, viewStartLeft);

                    }
                }
                Logger3.log("RoundViewTAG", "1>>>>>AccountUtils.red_circle_count guide " + guideEnabled );
                // Every ACTION_UP with the count full and the guide off re-posts the popup event,
                // whether the gesture was a drag or a tap.
                if (!guideEnabled && AccountManager.redCircleCount >= AccountManager.instance().getAllRoundCount()) {
                    Logger3.log("RoundViewTAG", "1>>>>>AccountUtils.red_circle_count  " + AccountManager.redCircleCount + " AccountUtils.instance().getAllRoundCount() " + AccountManager.instance().getAllRoundCount());
                    MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_END_POP));
                }
                // Treat as a click if the movement stayed within the touch slop
                if (!ClickFilter.isFastClick() && ((Math.abs(downRawX - lastRawX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) &&
                            (Math.abs(downRawY - lastRawY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()))) {
                    handleRoundClick();// 统一处理点击事件
                }
                break;
        }
        return true;
    }
    /**
     * When the count is full, ROUND_TIME_INIT is posted. The user then either gets the login
     * dialog or the claim is sent and tracked with the current page. When the count is not full,
     * the user gets the login dialog or a toast naming the total.
     */
    public void handleRoundClick() {
        Logger3.log("RoundViewTAG",">>>>>AccountUtils.red_circle_count  "+AccountManager.redCircleCount+" AccountUtils.instance().getAllRoundCount() "+ AccountManager.instance().getAllRoundCount());
        if(AccountManager.redCircleCount >= AccountManager.instance().getAllRoundCount()) {
            MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIME_INIT));
            if (!AccountManager.instance().isLogin()) {
                DialogHelper.showWxLoginDialog(context, true);
            } else {// 上报服务器红包转完一圈
                reportRoundEnd();
                HashMap<String, String> properties = new HashMap<>();
                if (ActivityStack.getInstance().getCurrentActivity() instanceof NovelReaderActivity) {
                    properties.put("current_page","DPNewsDetailActivity");
                } else {
                    // Outside the reader, this casts the current activity to HomeActivity to read
                    // the selected bottom tab, so that activity must be current at this point.
                    HomeActivity homeActivity = (HomeActivity) ActivityStack.getInstance().getCurrentActivity();
                    properties.put("current_page",homeActivity.bottomNavigationView.getKeyByIndex(homeActivity.bottomNavigationView.selectedIndex));
                }
                EventTracker.track("b_click_reward_dialog", properties);
                // After a claim, this instance stops using the guide, so later full rounds post
                // ROUND_END_POP instead of pulsing.
                guideEnabled = false;
                hideView(guideImage);
            }
        }  else {
            if (!AccountManager.instance().isLogin()) {
                DialogHelper.showWxLoginDialog(getContext(), true);
            } else {
                Toast.makeText(context, "转满" + AccountManager.instance().getAllRoundCount() + "圈领取大额红包哦~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets the margins to base plus offset, clamped to [0, screen size − measured size]. For
     * example, with screen height 2000, view height 200, base 1700 and offset 300, the top becomes
     * 1800. The parent must use RelativeLayout.LayoutParams.
     */
    private void updatePosition(int deltaX, int deltaY, int baseTop, int baseLeft) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        int newTop = baseTop + deltaY;
        int newLeft = baseLeft + deltaX;

        //Clamp position to screen bounds
        int parentWidth = ScreenUtils.getScreenWidth(context);
        int parentHeight = ScreenUtils.getScreenHeight(context);

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        int maxTop = parentHeight - viewHeight;
        int maxLeft = parentWidth - viewWidth;

        if (newLeft < 0) {
            newLeft = 0;
        } else if (newLeft > maxLeft) {
            newLeft = maxLeft;
        }
        if (newTop < 0) {
            newTop = 0;
        } else if (newTop > maxTop) {
            newTop = maxTop;
        }

        // Apply final position
        params.topMargin = newTop;
        params.leftMargin = newLeft;
        setLayoutParams(params);
    }

    // Position persistence methods
    public void restorePosition() {
        // A saved top of 0 counts as nothing saved and falls back to the default height. The left
        // margin has no such fallback and defaults to 0, the left edge.
        int saveTop = PrefsStore.getInt("file_user_data", "key_round_top", 0);
        int saveLeft = PrefsStore.getInt("file_user_data", "key_round_left", 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (saveTop != 0) {
            params.topMargin = saveTop;
        } else {
            // Default top is two thirds of the screen height minus 60 dp. For example, 2400 px
            // with 3× density gives 1600 − 180 = 1420.
            int defaultMarginBottom = (int) (ScreenUtils.getScreenHeight(context) / 3 * 2 - ScreenUtils.dp2px(context, 60.0F));
            params.topMargin = defaultMarginBottom;
        }
        params.leftMargin = saveLeft;// 默认0
        setLayoutParams(params);
    }

    public int getTopMargin() {
        // Returns the current top margin as last set by updatePosition or restorePosition.
        // getLeftMargin does the same for the left margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        return params.topMargin;
    }

    public int getLeftMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        return params.leftMargin;
    }

}
