/*
 * Plays a full-screen landscape rewarded video ad and then shows an end card. onCreate takes the
 * ad prepared under the intent's cache key and reads the first native asset of its bid. It plays
 * the video from a cached file or a proxy URL, and fills a bottom bar whose layout depends on the
 * link's action code. A countdown timer sized to the asset duration runs beside playback, and the
 * first of video completion, timer finish or skip builds the cover end card, once only. All three
 * call onRewardVerify, but only completion and timer finish also call onVideoComplete and report
 * reward and completion; onResume and onPause keep player and timer in step, onResume schedules a
 * forced close after 60 seconds, and onDestroy releases everything.
 */
package com.lannevel.adx.sdk.ad.video;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.ad.AdUtils;
import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.ad.widget.ProportionImageView;
import com.lannevel.adx.sdk.impl.RewardVideoAdImpl;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.utils.AdxVideoCacheUtils;

import util.PausableCountDownTimer;
import util.VideoCacheHelper;

import java.io.File;

/**
 * Every piece of state lives in fields shared by the anonymous callbacks created in onCreate, so
 * those callbacks read whatever the fields hold when they fire, not when they were created. All
 * wiring happens in onCreate, and the player, timer and handler callbacks can only run after it
 * returns. Because of that, callbacks may use views such as bottomBar that onCreate looks up after
 * creating them.
 */
public class RewardVideoLandscapeActivity extends AppCompatActivity {
    /**
     * Video view from the layout. Its static NORMAL_ORIENTATION is set before it is looked up.
     * onDestroy cancels its progress timer and then clears it.
     */
    RewardVideoPlayer player;
    //跳过
    View skipButton;

    //倒计时
    View countdownContainer;
    /**
     * Shows the whole seconds left and is rewritten on every countdown tick.
     */
    TextView countdownText;
    //音量键
    ImageView muteButton;
    /**
     * True while the user has switched the sound off. Only the mute button flips it, and the
     * player's onPreparing reads it to choose the icon. It starts false.
     */
    boolean muted;

    //底部按钮
    View bottomBar;
    /**
     * App row with icon, name, rating and comment line. It is shown for action codes 5, 9, 10, 11
     * and 12 and hidden for every other code.
     */
    private View bottomBarApp;
    /**
     * Title and description row, shown only when the action code is outside 5, 9, 10, 11 and 12.
     */
    private View bottomBarInfo;
    /**
     * Call-to-action button in the bottom bar. Cover clicks also pass it to AdUtils.adClick, so it
     * is assigned in onCreate before any cover can exist.
     */
    TextView actionButton;

    /**
     * End card. It stays null until completion, timer finish or skip builds it, and the null check
     * in each of those paths is what keeps it from being built twice. onDestroy clears it.
     */
    RelativeLayout coverLayout;
    /**
     * App row inside the cover. It is looked up only when there is no ending image.
     */
    View coverApp;
    /**
     * Cover button. Its text follows the same action-code choice as the bottom bar button.
     */
    TextView coverAction;
    //关闭按钮
    View coverCloseWrapper;
    /**
     * Cover close button. Every click listener on it reports close and exposure, tells the
     * listener, and finishes the activity.
     */
    View coverClose;

    /**
     * Wall-clock milliseconds taken at the end of onCreate. Every close path reports the current
     * time minus this value as exposure; for example, closing 42,000 ms after setup reports 42000.
     */
    long startTime = 0;

    /**
     * Handler created on the thread that builds the activity. It carries the deferred skip setup
     * and the 60-second auto close, and onPause removes all of its callbacks.
     */
    final Handler handler = new Handler();

    /**
     * Countdown that runs for the asset duration. Skip and onPause pause it, onResume starts or
     * resumes it, and onDestroy cancels it and clears the field.
     */
    PausableCountDownTimer countdownTimer;
    /**
     * Keeps track of whether start() has run, so onResume calls start() once and resume() every
     * time after that.
     */
    private boolean timerStarted;
    /**
     * Set together with videoCompleted by onAutoComplete and by the timer's onFinish. Each of
     * those two checks a different flag of the pair, so whichever runs second returns without a
     * second reward. When either flag is set, onResume and onPause leave the player and timer
     * alone.
     */
    boolean timerFinished;
    /**
     * Second completion flag; see timerFinished.
     */
    boolean videoCompleted;
    /**
     * Callbacks of the host app, taken from the ad object. They may be null, so every use is
     * checked, and onDestroy clears the field.
     */
    LiquidRewardVideoAd.InteractionListener interactionListener;
    /**
     * Passed unchanged to AdUtils.adClick on every click path.
     */
    LiquidAdDownloadListener downloadListener;
    /**
     * Icon URL of the first asset. It is read only when an ending image exists, and only the
     * ending-image cover uses it.
     */
    String iconUrl;
    /**
     * Bid of the ad being shown. onCreate finishes early when it is null. Every later use assumes
     * the bid has a native part with a link and at least one asset.
     */
    AdItem.Bid adBid;
    // 广告结束图片
    AdItem.Bid.Admnative.Assets.Img endingImage;

    /**
     * Looks up the ad and attaches the player listener, the countdown, the mute button, the bottom
     * bar and the click handlers, then asks the player to start. It leaves early through finish()
     * when the ad or its bid is missing. The countdown is not started here: onResume starts it
     * once the player is the current instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is inflated, so the video can fill the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adx_ad_activity_land_reward_video);
        // The cache key names the ad that AdxHelper is holding. useRewardVideoAd returns null when
        // nothing is held under the key, and the activity then ends at once.
        String indexKey = getIntent().getStringExtra(AdxHelper.AD_CACHE_INDEX);
        // A missing extra counts as false. The value is copied onto the bid below, once the bid is
        // known to be non-null.
        boolean isForce = getIntent().getBooleanExtra(AdxHelper.AD_IS_FORCE, false);
        RewardVideoAdImpl rewardVideoAd = AdxHelper.useRewardVideoAd(indexKey);
        if (rewardVideoAd == null) {
            finish();
            return;
        } else {
            adBid = rewardVideoAd.bid;
        }
        if (adBid == null) {
            finish();
            startTime = System.currentTimeMillis();
            return;
        }
        adBid.setIs_force(isForce);
        interactionListener = rewardVideoAd.getInteractionListener();
        downloadListener = rewardVideoAd.getDownloadListener();

        // This class only ever uses the first asset. An empty asset list would throw an exception
        // here.
        endingImage = adBid.getAdmnative().getAssets().get(0).getEnding();
        if (endingImage != null) {
            // The icon is read only when an ending image exists, so a null icon on such an asset
            // would throw. Without an ending image, iconUrl stays null.
            iconUrl = adBid.getAdmnative().getAssets().get(0).getIcon().getUrl();

        }
        // The show is reported before any view setup, right after the bid has been checked.
        LiquidAdTracker.show(adBid);
        // Stops any other video player before this one is configured, so only this player holds
        // the media engine.
        Jzvd.releaseAllVideos();
        // This static field is shared by every RewardVideoPlayer instance, and it is set before
        // this instance is looked up.
        RewardVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        player = findViewById(R.id.reward_ad_video);

        // Rounds the asset duration up to whole seconds. For example, 14.2 becomes 15, which gives
        // a 15,000 ms countdown; a duration of 0 gives a 0 ms timer.
        int duration = (int) Math.ceil(adBid.getAdmnative().getAssets().get(0).getDuration());
        player.setVideoStateListener(new RewardVideoPlayer.RewardStateListener() {
            @Override
            public final void onPreparing() {
                // Sets the mute icon from the current flag each time the player prepares, and
                // reports an impression on every preparation.
                if (muted) {
                    muteButton.setImageResource(R.mipmap.ad_video_mute_off);
                } else {
                    muteButton.setImageResource(R.mipmap.ad_video_mute_on);
                }
                LiquidAdTracker.impress(adBid);
            }

            @Override
            public final void onAutoComplete() {
                // Ignores a completion that arrives while the activity is finishing or already
                // destroyed. isDestroyed is only checked on API 17 and up, where it exists. This
                // keeps the callback from touching the views of a dead activity.
                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && (isDestroyed()))) {
                    return;
                }
                // onFinish sets videoCompleted as well, so whichever of the two runs first does
                // the work and the other is skipped.
                if (!videoCompleted) {
                    timerFinished = true;
                    videoCompleted = true;
                    // Builds the cover only once. The skip handler and the timer's onFinish hold
                    // copies of this same block, so any change here must be made in all three
                    // places.
                    if (coverLayout == null) {
                        // The link action code picks the cover content below, in the same way it
                        // picks the bottom bar content in onCreate.
                        int action = adBid.getAdmnative().getLink().getAction();
                        coverLayout = findViewById(R.id.reward_ad_cover);
                        coverLayout.setVisibility(View.VISIBLE);

                        // With an ending image URL, the cover shows that image with the icon,
                        // title, description and a button. The other branch builds an app-style
                        // card instead.
                        if (endingImage != null && !TextUtils.isEmpty(endingImage.getUrl())) {
                            LinearLayout ll_fly_root = coverLayout.findViewById(R.id.ll_fly_root);
                            ImageView iv_content = coverLayout.findViewById(R.id.iv_content);
                            TextView tv_title = coverLayout.findViewById(R.id.tv_title);
                            TextView tv_desc = coverLayout.findViewById(R.id.tv_desc);
                            ImageView iv_icon = coverLayout.findViewById(R.id.iv_icon);
                            TextView tv_btn = coverLayout.findViewById(R.id.tv_btn);
                            // A plain background is set for the ending-image card.
                            coverLayout.setBackgroundResource(R.color.ad_color_ffffffff);
                            ll_fly_root.setVisibility(View.VISIBLE);
                            // Glide ties these loads to this activity's lifecycle. iconUrl was
                            // read from the same asset when the ending image was found.
                            Glide.with(RewardVideoLandscapeActivity.this).load(endingImage.getUrl()).into(iv_content);
                            Glide.with(RewardVideoLandscapeActivity.this).load(iconUrl).into(iv_icon);
                            String title = adBid.getAdmnative().getAssets().get(0).getTitle();
                            String desc = adBid.getAdmnative().getAssets().get(0).getData();
                            // A blank title or description leaves the text the layout already has.
                            if (!TextUtils.isEmpty(title)) {
                                tv_title.setText(title);
                            }
                            if (!TextUtils.isEmpty(desc)) {
                                tv_desc.setText(desc);
                            }

                            String ctatext = adBid.getAdmnative().getAssets().get(0).getCtatext();
                            // A blank ctatext falls back to a fixed label.
                            if (!TextUtils.isEmpty(ctatext)) {
                                tv_btn.setText(adBid.getAdmnative().getAssets().get(0).getCtatext());
                            } else {
                                tv_btn.setText("立即前往");
                            }

                        } else {
                            // Without an ending image, the cover mirrors the bottom bar. Codes 5,
                            // 9, 10, 11 and 12 show the app row; any other code hides it and keeps
                            // only a view-detail button.
                            coverApp = coverLayout.findViewById(R.id.reward_ad_cover_app);
                            coverAction = coverLayout.findViewById(R.id.reward_ad_cover_action);

                            LinearLayout ll_comment = coverLayout.findViewById(R.id.ll_comment);
                            ll_comment.setVisibility(View.VISIBLE);

                            // Code 5 uses the remote logo, which is hidden when its URL is blank,
                            // plus the link's app name, a rating image and a formatted comment
                            // count.
                            if (action == 5) {
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                String logoUrl = adBid.getAdmnative().getAssets().get(0).getLogoUrl();
                                if (TextUtils.isEmpty(logoUrl)) {
                                    coverAppIcon.setVisibility(View.GONE);
                                } else {
                                    Glide.with(RewardVideoLandscapeActivity.this).load(logoUrl).into(coverAppIcon);
                                }
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(adBid.getAdmnative().getLink().getAppName());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                // The star value is cast to int before the image lookup, so 4.7
                                // and 4.0 both pick the image for 4.
                                coverAppScore.setImageResource(AdUtils.matchMarketScore((int) adBid.getAdmnative().getAssets().get(0).getStar()));//设置评分星级
                                coverAppScore.setVisibility(View.VISIBLE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                // The comment count is put into the ad_comment_number format
                                // string.
                                coverAppComment.setText(String.format(getString(R.string.ad_comment_number), adBid.getAdmnative().getAssets().get(0).getCommentNum()));
                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setText(R.string.free_download);
                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);


                            } else if (action == 9) {
                                // Codes 9, 10, 11 and 12 each show a bundled icon, a fixed label
                                // followed by the asset's getWechat() value, no rating, and the
                                // asset data as the comment line. They differ only in icon, label
                                // and button text.
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                coverAppIcon.setImageResource(R.mipmap.ad_video_app_wechat);
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(getResources().getString(R.string.ad_video_wechat_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                coverAppScore.setVisibility(View.GONE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.add_now);


                            } else if (action == 10) {
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                coverAppIcon.setImageResource(R.mipmap.ad_video_app_alipay);
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(getResources().getString(R.string.ad_video_alipay_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                coverAppScore.setVisibility(View.GONE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setText(R.string.follow_now);
                            } else if (action == 11) {
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                coverAppIcon.setImageResource(R.mipmap.ad_video_app_qq);
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(getResources().getString(R.string.ad_video_qq_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                coverAppScore.setVisibility(View.GONE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setText(R.string.inquire_now);
                            } else if (action == 12) {
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                coverAppIcon.setImageResource(R.mipmap.ad_video_app_wechat);
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(getResources().getString(R.string.ad_video_wepub_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                coverAppScore.setVisibility(View.GONE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.follow_now);
                            } else {
                                // Codes outside the handled set hide the app row and leave only
                                // the view-detail button.
                                coverApp.setVisibility(View.GONE);

                                coverAction.setText(R.string.view_detail);
                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);

                            }

                        }

                        // The empty listener makes the wrapper take its own taps. A tap that
                        // misses the close button therefore does not fall through to the cover's
                        // click handler and count as an ad click.
                        coverCloseWrapper = findViewById(R.id.reward_ad_close_wrapper);
                        coverCloseWrapper.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {

                            }
                        });
                        coverClose = findViewById(R.id.reward_ad_close);
                        coverClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // Errors from tracking or from the listener are swallowed, so
                                // finish() always runs.
                                try {
                                    LiquidAdTracker.close(adBid);
                                    // Exposure is the time since the end of onCreate, not since
                                    // the cover appeared.
                                    long interval = System.currentTimeMillis() - startTime;
                                    //上报关闭时间
                                    LiquidAdTracker.exposure(adBid, interval);
                                    if (interactionListener != null) {
                                        interactionListener.onAdClose();
                                    }
                                } catch (Exception e) {

                                }
                                finish();
                            }
                        });
                        // A tap anywhere on the cover counts as a click with source 1, while the
                        // bottom bar button uses 0. actionButton is passed as the view in both
                        // cases.
                        coverLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(1);
                                }
                                AdUtils.adClick(actionButton, adBid, 1, downloadListener);
                            }
                        });
                    }

                    // Hides the countdown, the mute button and the bottom bar and shows the cover,
                    // but only when the cover exists and is GONE. Right after the build above, the
                    // cover is already VISIBLE, so this block changes nothing then.
                    if (coverLayout != null && coverLayout.getVisibility() == View.GONE) {
                        countdownContainer.setVisibility(View.GONE);
                        muteButton.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        coverLayout.setVisibility(View.VISIBLE);
                    }
                    // The reward is verified before completion is reported, first to the listener
                    // and then to the tracker.
                    if (interactionListener != null) {
                        interactionListener.onRewardVerify();
                        interactionListener.onVideoComplete();
                    }
                    LiquidAdTracker.reward(adBid);
                    LiquidAdTracker.complete(adBid);
                }
            }

            @Override
            public final void onError() {
                // Same guard as in onAutoComplete, so a dead activity is not finished twice or
                // reported on.
                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && (isDestroyed()))) {
                    return;
                }
                // Reports the slot id, code -1 and a fixed message, then closes without granting a
                // reward.
                LiquidAdTracker.error(adBid.getSlotId(), -1, "横屏激励视频广告无填充");
                finish();
            }
        });
        // Looks for a cached copy of the video under cacheDir/video_cache, keyed by the video URL.
        // An empty result means there is no usable file, and playback goes through the proxy URL
        // instead.
        String filePath = VideoCacheHelper.getCachedFilePath(new File(getApplication().getCacheDir(), "video_cache"), adBid.getAdmnative().getAssets().get(0).getVideoUrl());
        String playUrl;
        if (TextUtils.isEmpty(filePath)) {
            playUrl = AdxVideoCacheUtils.getProxy().getProxyUrl(adBid.getAdmnative().getAssets().get(0).getVideoUrl());
        } else {
            playUrl = filePath;
        }
        // The empty second argument is the title.
        JZDataSource jzDataSource = new JZDataSource(playUrl, "");
        // Sets up screen mode 0 with the JZMediaSystem engine. Playback itself is requested at the
        // end of onCreate.
        player.setUp(jzDataSource, 0, JZMediaSystem.class);

        // The countdown is made visible even before the timer starts in onResume.
        countdownContainer = findViewById(R.id.reward_ad_countdown_container);
        countdownContainer.setVisibility(View.VISIBLE);
        countdownText = findViewById(R.id.reward_ad_countdown);
        // The total in milliseconds comes from the rounded-up duration.
        countdownTimer = new PausableCountDownTimer(duration * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after the activity started finishing are dropped.
                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && (isDestroyed()))) {
                    return;
                }
                // Integer division floors the value, so 14,999 ms left shows as 14.
                String countdown = String.format(getString(R.string.red_packet_dialog_timer), millisUntilFinished / 1000);
                countdownText.setText(countdown);
                // Skip becomes available when the whole seconds left equal the duration minus
                // closeSec. With duration 15 and closeSec 5, that is the tick that shows 10, about
                // five seconds in. A closeSec of 0 or less never offers skip, and a closeSec above
                // the duration gives a negative target that no tick reaches.
                long skip = adBid.getAdmnative().getAssets().get(0).getCloseSec();
                if ((skip > 0) && (millisUntilFinished / 1000 == duration - skip)) {
                    // Posting moves the listener setup to a later pass of the main loop. onPause's
                    // removeCallbacksAndMessages drops it if the activity pauses first.
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // skipButton is found by id at the end of onCreate. If the layout has
                            // no such view, skip is simply never offered.
                            if (skipButton != null) {
                                skipButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        try {
                                            // Playback is released before the timer is paused and
                                            // the cover is built.
                                            Jzvd.releaseAllVideos();
                                        } catch (Exception e) {

                                        }
                                        // Pausing, not cancelling, holds the countdown at the
                                        // point where the user skipped.
                                        if (countdownTimer != null) {
                                            countdownTimer.pause();
                                        }

                                        // Same cover build as in onAutoComplete and onFinish; keep
                                        // the three copies in step.
                                        if (coverLayout == null) {
                                            int action = adBid.getAdmnative().getLink().getAction();

                                            coverLayout = findViewById(R.id.reward_ad_cover);
                                            coverLayout.setVisibility(View.VISIBLE);
                                            // The ending-image card is the same as in the
                                            // completion path.
                                            if (endingImage != null && !TextUtils.isEmpty(endingImage.getUrl())) {
                                                LinearLayout ll_fly_root = coverLayout.findViewById(R.id.ll_fly_root);
                                                ImageView iv_content = coverLayout.findViewById(R.id.iv_content);
                                                TextView tv_title = coverLayout.findViewById(R.id.tv_title);
                                                TextView tv_desc = coverLayout.findViewById(R.id.tv_desc);
                                                ImageView iv_icon = coverLayout.findViewById(R.id.iv_icon);
                                                TextView tv_btn = coverLayout.findViewById(R.id.tv_btn);
                                                coverLayout.setBackgroundResource(R.color.ad_color_ffffffff);
                                                ll_fly_root.setVisibility(View.VISIBLE);
                                                Glide.with(RewardVideoLandscapeActivity.this).load(endingImage.getUrl()).into(iv_content);
                                                Glide.with(RewardVideoLandscapeActivity.this).load(iconUrl).into(iv_icon);
                                                String title = adBid.getAdmnative().getAssets().get(0).getTitle();
                                                String desc = adBid.getAdmnative().getAssets().get(0).getData();
                                                if (!TextUtils.isEmpty(title)) {
                                                    tv_title.setText(title);
                                                }
                                                if (!TextUtils.isEmpty(desc)) {
                                                    tv_desc.setText(desc);
                                                }
                                                String ctatext = adBid.getAdmnative().getAssets().get(0).getCtatext();
                                                if (!TextUtils.isEmpty(ctatext)) {
                                                    tv_btn.setText(adBid.getAdmnative().getAssets().get(0).getCtatext());
                                                } else {
                                                    tv_btn.setText("立即前往");
                                                }

                                            } else {
                                                // The app-style card uses the same action-code
                                                // choice as the completion path.
                                                coverApp = coverLayout.findViewById(R.id.reward_ad_cover_app);
                                                coverAction = coverLayout.findViewById(R.id.reward_ad_cover_action);

                                                LinearLayout ll_comment = coverLayout.findViewById(R.id.ll_comment);
                                                ll_comment.setVisibility(View.VISIBLE);
                                                if (action == 5) {
                                                    ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                    String logoUrl = adBid.getAdmnative().getAssets().get(0).getLogoUrl();
                                                    if (TextUtils.isEmpty(logoUrl)) {
                                                        coverAppIcon.setVisibility(View.GONE);
                                                    } else {
                                                        Glide.with(RewardVideoLandscapeActivity.this).load(logoUrl).into(coverAppIcon);
                                                    }
                                                    TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                                    coverAppName.setText(adBid.getAdmnative().getLink().getAppName());
                                                    ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                                    coverAppScore.setImageResource(AdUtils.matchMarketScore((int) adBid.getAdmnative().getAssets().get(0).getStar()));//设置评分星级
                                                    coverAppScore.setVisibility(View.VISIBLE);
                                                    TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                                    coverAppComment.setText(String.format(getString(R.string.ad_comment_number), adBid.getAdmnative().getAssets().get(0).getCommentNum()));
                                                    coverApp.setVisibility(View.VISIBLE);

                                                    coverAction.setText(R.string.free_download);
                                                    coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                                    coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);


                                                } else if (action == 9) {
                                                    ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                    coverAppIcon.setImageResource(R.mipmap.ad_video_app_wechat);
                                                    TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                                    coverAppName.setText(getResources().getString(R.string.ad_video_wechat_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                                    ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                                    coverAppScore.setVisibility(View.GONE);
                                                    TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                                    coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                                    coverApp.setVisibility(View.VISIBLE);
                                                    coverAction.setText(R.string.add_now);


                                                } else if (action == 10) {
                                                    ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                    coverAppIcon.setImageResource(R.mipmap.ad_video_app_alipay);
                                                    TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                                    coverAppName.setText(getResources().getString(R.string.ad_video_alipay_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                                    ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                                    coverAppScore.setVisibility(View.GONE);
                                                    TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                                    coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                                    coverApp.setVisibility(View.VISIBLE);
                                                    coverAction.setText(R.string.follow_now);
                                                } else if (action == 11) {
                                                    ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                    coverAppIcon.setImageResource(R.mipmap.ad_video_app_qq);
                                                    TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                                    coverAppName.setText(getResources().getString(R.string.ad_video_qq_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                                    ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                                    coverAppScore.setVisibility(View.GONE);
                                                    TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                                    coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                                    coverApp.setVisibility(View.VISIBLE);
                                                    coverAction.setText(R.string.inquire_now);
                                                } else if (action == 12) {
                                                    ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                    coverAppIcon.setImageResource(R.mipmap.ad_video_app_wechat);
                                                    TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                                    coverAppName.setText(getResources().getString(R.string.ad_video_wepub_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                                    ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                                    coverAppScore.setVisibility(View.GONE);
                                                    TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                                    coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                                    coverApp.setVisibility(View.VISIBLE);
                                                    coverAction.setText(R.string.follow_now);
                                                } else {
                                                    coverApp.setVisibility(View.GONE);

                                                    coverAction.setText(R.string.view_detail);
                                                    coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                                    coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);

                                                }
                                            }
                                            // The empty listener keeps taps on the wrapper from
                                            // reaching the cover's ad click.
                                            coverCloseWrapper = findViewById(R.id.reward_ad_close_wrapper);
                                            coverCloseWrapper.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View v) {

                                                }
                                            });
                                            coverClose = findViewById(R.id.reward_ad_close);
                                            // Same close handling as on the other paths: report,
                                            // notify, then always finish.
                                            coverClose.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View v) {
                                                    try {
                                                        LiquidAdTracker.close(adBid);
                                                        long interval = System.currentTimeMillis() - startTime;
                                                        //上报关闭时间
                                                        LiquidAdTracker.exposure(adBid, interval);
                                                        if (interactionListener != null) {
                                                            interactionListener.onAdClose();
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    finish();
                                                }
                                            });
                                            // Cover taps report click source 1 here too.
                                            coverLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View v) {
                                                    if (interactionListener != null) {
                                                        interactionListener.onAdClick(1);
                                                    }
                                                    AdUtils.adClick(actionButton, adBid, 1, downloadListener);
                                                }
                                            });
                                        }

                                        // Hides the playback controls only when the cover exists
                                        // but is GONE.
                                        if (coverLayout != null && coverLayout.getVisibility() == View.GONE) {
                                            countdownContainer.setVisibility(View.GONE);
                                            muteButton.setVisibility(View.GONE);
                                            bottomBar.setVisibility(View.GONE);
                                            coverLayout.setVisibility(View.VISIBLE);
                                        }
                                        // A skip reports skip and calls onRewardVerify. It sets
                                        // neither completion flag and does not call
                                        // onVideoComplete or the reward and complete trackers.
                                        LiquidAdTracker.skip(adBid);
                                        if (interactionListener != null) {
                                            interactionListener.onRewardVerify();
                                        }
                                    }
                                });
                                // The button is shown only after its listener is attached, so it
                                // never appears without a handler.
                                skipButton.setVisibility(View.VISIBLE);

                            }
                        }
                    });
                }
            }

            // Runs when the countdown ends, which can happen before the stream itself ends. It
            // checks timerFinished, which onAutoComplete also sets, so only the first of the two
            // grants the reward.
            @Override
            public void onFinish() {
                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && (isDestroyed()))) {
                    return;
                }
                if (!timerFinished) {
                    timerFinished = true;
                    videoCompleted = true;
                    // Third copy of the cover build; keep it in step with the completion and skip
                    // paths.
                    if (coverLayout == null) {
                        int action = adBid.getAdmnative().getLink().getAction();
                        coverLayout = findViewById(R.id.reward_ad_cover);
                        coverLayout.setVisibility(View.VISIBLE);

                        // Ending-image card, the same as the other two copies.
                        if (endingImage != null && !TextUtils.isEmpty(endingImage.getUrl())) {
                            LinearLayout ll_fly_root = coverLayout.findViewById(R.id.ll_fly_root);
                            ImageView iv_content = coverLayout.findViewById(R.id.iv_content);
                            TextView tv_title = coverLayout.findViewById(R.id.tv_title);
                            TextView tv_desc = coverLayout.findViewById(R.id.tv_desc);
                            ImageView iv_icon = coverLayout.findViewById(R.id.iv_icon);
                            TextView tv_btn = coverLayout.findViewById(R.id.tv_btn);
                            coverLayout.setBackgroundResource(R.color.ad_color_ffffffff);
                            ll_fly_root.setVisibility(View.VISIBLE);
                            Glide.with(RewardVideoLandscapeActivity.this).load(endingImage.getUrl()).into(iv_content);
                            Glide.with(RewardVideoLandscapeActivity.this).load(iconUrl).into(iv_icon);
                            String title = adBid.getAdmnative().getAssets().get(0).getTitle();
                            String desc = adBid.getAdmnative().getAssets().get(0).getData();
                            if (!TextUtils.isEmpty(title)) {
                                tv_title.setText(title);
                            }
                            if (!TextUtils.isEmpty(desc)) {
                                tv_desc.setText(desc);
                            }
                            String ctatext = adBid.getAdmnative().getAssets().get(0).getCtatext();
                            if (!TextUtils.isEmpty(ctatext)) {
                                tv_btn.setText(adBid.getAdmnative().getAssets().get(0).getCtatext());
                            } else {
                                tv_btn.setText("立即前往");
                            }
                        } else {
                            // App-style card chosen by the action code, the same as the other two
                            // copies.
                            coverApp = coverLayout.findViewById(R.id.reward_ad_cover_app);
                            coverAction = coverLayout.findViewById(R.id.reward_ad_cover_action);

                            LinearLayout ll_comment = coverLayout.findViewById(R.id.ll_comment);
                            ll_comment.setVisibility(View.VISIBLE);
                            if (action == 5) {
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                String logoUrl = adBid.getAdmnative().getAssets().get(0).getLogoUrl();
                                if (TextUtils.isEmpty(logoUrl)) {
                                    coverAppIcon.setVisibility(View.GONE);
                                } else {
                                    Glide.with(RewardVideoLandscapeActivity.this).load(logoUrl).into(coverAppIcon);
                                }
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(adBid.getAdmnative().getLink().getAppName());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                coverAppScore.setImageResource(AdUtils.matchMarketScore((int) adBid.getAdmnative().getAssets().get(0).getStar()));//设置评分星级
                                coverAppScore.setVisibility(View.VISIBLE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                coverAppComment.setText(String.format(getString(R.string.ad_comment_number), adBid.getAdmnative().getAssets().get(0).getCommentNum()));
                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setText(R.string.free_download);
                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);


                            } else if (action == 9) {
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                coverAppIcon.setImageResource(R.mipmap.ad_video_app_wechat);
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(getResources().getString(R.string.ad_video_wechat_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                coverAppScore.setVisibility(View.GONE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.add_now);


                            } else if (action == 10) {
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                coverAppIcon.setImageResource(R.mipmap.ad_video_app_alipay);
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(getResources().getString(R.string.ad_video_alipay_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                coverAppScore.setVisibility(View.GONE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.follow_now);
                            } else if (action == 11) {
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                coverAppIcon.setImageResource(R.mipmap.ad_video_app_qq);
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(getResources().getString(R.string.ad_video_qq_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                coverAppScore.setVisibility(View.GONE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.inquire_now);
                            } else if (action == 12) {
                                ProportionImageView coverAppIcon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                coverAppIcon.setImageResource(R.mipmap.ad_video_app_wechat);
                                TextView coverAppName = coverLayout.findViewById(R.id.reward_ad_cover_app_name);
                                coverAppName.setText(getResources().getString(R.string.ad_video_wepub_number) + " " + adBid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView coverAppScore = findViewById(R.id.reward_ad_cover_app_score);
                                coverAppScore.setVisibility(View.GONE);
                                TextView coverAppComment = coverLayout.findViewById(R.id.reward_ad_cover_app_comment);
                                coverAppComment.setText(adBid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.follow_now);
                            } else {
                                coverApp.setVisibility(View.GONE);
                                coverAction.setText(R.string.view_detail);
                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);
                            }

                        }

                        // The empty listener keeps taps on the wrapper from opening the ad.
                        coverCloseWrapper = findViewById(R.id.reward_ad_close_wrapper);
                        coverCloseWrapper.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {

                            }
                        });
                        coverClose = findViewById(R.id.reward_ad_close);
                        // Close handling: report close and exposure, notify the listener, and
                        // always finish.
                        coverClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                try {
                                    LiquidAdTracker.close(adBid);
                                    long interval = System.currentTimeMillis() - startTime;
                                    //上报关闭时间
                                    LiquidAdTracker.exposure(adBid, interval);
                                    if (interactionListener != null) {
                                        interactionListener.onAdClose();
                                    }
                                } catch (Exception e) {

                                }
                                finish();
                            }
                        });
                        // Cover taps report click source 1.
                        coverLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(1);
                                }
                                AdUtils.adClick(actionButton, adBid, 1, downloadListener);
                            }
                        });
                    }

                    // Hides the controls only when the cover exists but is GONE.
                    if (coverLayout != null && coverLayout.getVisibility() == View.GONE) {
                        countdownContainer.setVisibility(View.GONE);
                        muteButton.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        coverLayout.setVisibility(View.VISIBLE);
                    }
                    // Reward and completion are reported here because the timer, not the stream,
                    // decided the ad was watched.
                    if (interactionListener != null) {
                        interactionListener.onRewardVerify();
                        interactionListener.onVideoComplete();
                    }
                    LiquidAdTracker.reward(adBid);
                    LiquidAdTracker.complete(adBid);
                    // Moves the player to its completed state and releases it. If that leads back
                    // into onAutoComplete, videoCompleted is already true and that callback
                    // returns at once.
                    try {
                        player.onStateAutoComplete();
                        Jzvd.releaseAllVideos();
                    } catch (Exception e) {

                    }
                }
            }
        };
        // The mute button is wired after the timer is created; both are in place before
        // startVideo.
        muteButton = findViewById(R.id.reward_ad_mute);
        muteButton.setImageResource(muted ? R.mipmap.ad_video_mute_on : R.mipmap.ad_video_mute_off);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Switches between full volume 1 and silence 0 on both channels. If the media
                // interface call throws, the error is ignored and only the flag and the icon
                // change.
                float volume;
                if (muted) {
                    volume = 1;
                    muted = false;
                    muteButton.setImageResource(R.mipmap.ad_video_mute_on);
                } else {
                    volume = 0;
                    muted = true;
                    muteButton.setImageResource(R.mipmap.ad_video_mute_off);
                }
                try {
                    player.mediaInterface.setVolume(volume, volume);
                } catch (Exception e) {

                }
            }
        });
        // The bottom bar is configured from the same action code that the covers use.
        int action = adBid.getAdmnative().getLink().getAction();
        bottomBar = findViewById(R.id.reward_ad_bottom_bar);
        bottomBarApp = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app);
        bottomBarInfo = bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info);
        actionButton = bottomBar.findViewById(R.id.reward_ad_bottom_bar_action);
        // Code 5 shows the remote logo when one is given, the app name, a rating image and the
        // comment count, with a stroked button.
        if (action == 5) {
            ProportionImageView appIcon = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            String logoUrl = adBid.getAdmnative().getAssets().get(0).getLogoUrl();
            if (TextUtils.isEmpty(logoUrl)) {
                appIcon.setVisibility(View.GONE);
            } else {
                Glide.with(RewardVideoLandscapeActivity.this).load(logoUrl).into(appIcon);
                appIcon.setVisibility(View.VISIBLE);
            }
            TextView appName = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name);
            appName.setText(adBid.getAdmnative().getLink().getAppName());
            ImageView appScore = findViewById(R.id.reward_ad_bottom_bar_app_score);
            // The star value is cast to int, as on the cover, before the rating image is chosen.
            appScore.setImageResource(AdUtils.matchMarketScore((int) adBid.getAdmnative().getAssets().get(0).getStar()));//设置评分星级
            appScore.setVisibility(View.VISIBLE);
            TextView appComment = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment);
            appComment.setText(String.format(getString(R.string.ad_comment_number), adBid.getAdmnative().getAssets().get(0).getCommentNum()));
            bottomBarApp.setVisibility(View.VISIBLE);
            bottomBarInfo.setVisibility(View.GONE);

            actionButton.setText(R.string.free_download);
            actionButton.setTextColor(getResources().getColor(R.color.ad_color_7363ff));
            actionButton.setBackgroundResource(R.drawable.ad_stroke_corner_rect_bg);


        } else if (action == 9) {
            // Codes 9 to 12 each show a bundled icon, a fixed label as the name, no rating, and
            // getWechat() as the comment line. Each has its own button text, colour and
            // background.
            ProportionImageView appIcon = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            appIcon.setImageResource(R.mipmap.ad_video_app_wechat);
            appIcon.setVisibility(View.VISIBLE);
            TextView appName = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name);
            appName.setText(R.string.ad_video_wechat_number);
            ImageView appScore = findViewById(R.id.reward_ad_bottom_bar_app_score);
            appScore.setVisibility(View.GONE);
            TextView appComment = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment);
            appComment.setText(adBid.getAdmnative().getAssets().get(0).getWechat());
            bottomBarApp.setVisibility(View.VISIBLE);
            bottomBarInfo.setVisibility(View.GONE);
            actionButton.setText(R.string.add_now);
            actionButton.setTextColor(getResources().getColor(R.color.wechat_primary_color));
            actionButton.setBackgroundResource(R.drawable.ad_reward_video_add_wechat_btn);


        } else if (action == 10) {
            ProportionImageView appIcon = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            appIcon.setImageResource(R.mipmap.ad_video_app_alipay);
            appIcon.setVisibility(View.VISIBLE);
            TextView appName = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name);
            appName.setText(R.string.ad_video_alipay_number);
            ImageView appScore = findViewById(R.id.reward_ad_bottom_bar_app_score);
            appScore.setVisibility(View.GONE);
            TextView appComment = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment);
            appComment.setText(adBid.getAdmnative().getAssets().get(0).getWechat());
            bottomBarApp.setVisibility(View.VISIBLE);
            bottomBarInfo.setVisibility(View.GONE);

            actionButton.setText(R.string.follow_now);
            actionButton.setTextColor(getResources().getColor(R.color.alipay_primary_color));
            actionButton.setBackgroundResource(R.drawable.ad_reward_video_add_alipay_btn);


        } else if (action == 11) {
            ProportionImageView appIcon = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            appIcon.setImageResource(R.mipmap.ad_video_app_qq);
            appIcon.setVisibility(View.VISIBLE);
            TextView appName = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name);
            appName.setText(R.string.ad_video_qq_number);
            ImageView appScore = findViewById(R.id.reward_ad_bottom_bar_app_score);
            appScore.setVisibility(View.GONE);
            TextView appComment = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment);
            appComment.setText(adBid.getAdmnative().getAssets().get(0).getWechat());
            bottomBarApp.setVisibility(View.VISIBLE);
            bottomBarInfo.setVisibility(View.GONE);

            actionButton.setText(R.string.inquire_now);
            actionButton.setTextColor(getResources().getColor(R.color.qq_primary_color));
            actionButton.setBackgroundResource(R.drawable.ad_reward_video_add_qq_btn);
        } else if (action == 12) {
            ProportionImageView appIcon = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            appIcon.setImageResource(R.mipmap.ad_video_app_wechat);
            appIcon.setVisibility(View.VISIBLE);
            TextView appName = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name);
            appName.setText(R.string.ad_video_wepub_number);
            ImageView appScore = findViewById(R.id.reward_ad_bottom_bar_app_score);
            appScore.setVisibility(View.GONE);
            TextView appComment = bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment);
            appComment.setText(adBid.getAdmnative().getAssets().get(0).getWechat());
            bottomBarApp.setVisibility(View.VISIBLE);
            bottomBarInfo.setVisibility(View.GONE);

            actionButton.setText(R.string.follow_now);
            actionButton.setTextColor(getResources().getColor(R.color.wechat_primary_color));
            actionButton.setBackgroundResource(R.drawable.ad_reward_video_add_wechat_btn);
        } else {
            // Any other code shows the title and description row instead of the app row.
            TextView infoTitle = bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info_title);
            TextView infoDescription = bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info_description);
            // In debug mode the ad system name is added in brackets. For example, getAdSystem() of
            // X gives (X), and an empty value gives (ADX); outside debug mode nothing is added.
            String adSystem = "";
            if (!TextUtils.isEmpty(adBid.getAdSystem())) {
                adSystem = "(" + adBid.getAdSystem() + ")";
            } else {
                adSystem = "(ADX)";
            }
            // When the asset has data, the data becomes the title, and the description is the
            // bracketed ad label followed by the asset title. Otherwise the asset title is the
            // title, and the description is the bare ad label.
            if (!TextUtils.isEmpty(adBid.getAdmnative().getAssets().get(0).getData())) {
                infoTitle.setText(adBid.getAdmnative().getAssets().get(0).getData());
                infoDescription.setText("(" + getString(R.string.ad_text) + ")" + adBid.getAdmnative().getAssets().get(0).getTitle() + (!AdTool.getAdTool().isDebug() ? "" : adSystem));
            } else {
                infoTitle.setText(adBid.getAdmnative().getAssets().get(0).getTitle());
                infoDescription.setText(getString(R.string.ad_text) + (!AdTool.getAdTool().isDebug() ? "" : adSystem));
            }


            // Hides the app row while the info row is shown, the reverse of the other branches.
            bottomBarApp.setVisibility(View.GONE);
            bottomBarInfo.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.view_detail);
            actionButton.setTextColor(getResources().getColor(R.color.ad_color_7363ff));
            actionButton.setBackgroundResource(R.drawable.ad_stroke_corner_rect_bg);
        }
        // When there is an ending image and a non-empty ctatext, that text replaces the button
        // text chosen above; the colour and background stay as they are.
        if (endingImage != null && !TextUtils.isEmpty(endingImage.getUrl())) {
            if (!TextUtils.isEmpty(adBid.getAdmnative().getAssets().get(0).getCtatext())) {
                actionButton.setText(adBid.getAdmnative().getAssets().get(0).getCtatext());
            }
        }
        // Bottom bar clicks report source 0 to the listener and to AdUtils.adClick.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClick(0);
                }
                AdUtils.adClick(actionButton, adBid, 0, downloadListener);
            }
        });

        // skipButton is assigned here, and only the skip setup posted from onTick makes it
        // visible.
        skipButton = findViewById(R.id.reward_ad_jump);
        // Makes it the current player, which onResume needs to start the countdown.
        player.startVideo();
        // Exposure intervals are measured from this point, after playback has been requested.
        startTime = System.currentTimeMillis();
    }

    /**
     * The back key does nothing. The activity closes only through the cover close button, an
     * error, or the 60-second auto close.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Brings the player and timer back when the activity returns to the foreground, tells the
     * listener the ad is shown, and schedules the auto close. The timer is first started here, not
     * in onCreate.
     */
    @Override
    public void onResume() {
        // Landscape is requested on every resume, before super.onResume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onResume();
        LiquidRewardVideoAd.InteractionListener listener = interactionListener;
        if (listener != null) {
            // onAdShow fires on every resume, not only the first one.
            listener.onAdShow();
        }
        // Nothing is restarted once either completion flag is set, or while the player has no
        // current instance.
        if (!timerFinished && !videoCompleted) {
            if (RewardVideoPlayer.CURRENT_JZVD != null) {
                // The player's STATE_PAUSE leads to resuming the existing playback and timer.
                // Any other state starts or resumes the timer and calls startVideo().
                if (RewardVideoPlayer.CURRENT_JZVD.state == Jzvd.STATE_PAUSE) {
                    try {
                        // Errors while resuming playback are ignored; the timer is resumed either
                        // way.
                        Jzvd.goOnPlayOnResume();
                    } catch (Exception e) {

                    }

                    if (countdownTimer != null) {
                        countdownTimer.resume();
                    }
                } else {
                    if (countdownTimer != null) {
                        // The first pass through here starts the timer, and every later pass
                        // resumes it.
                        if (!timerStarted) {
                            countdownTimer.start();
                            timerStarted = true;
                        } else {
                            countdownTimer.resume();
                        }
                    }
                    try {
                        // Errors from starting playback are ignored, so the countdown keeps
                        // running even if the player fails here.
                        player.startVideo();
                    } catch (Exception e) {

                    }

                }
            }
        }
        // Each resume schedules a close 60 seconds later that runs the same tracking as the close
        // button. onPause removes it, so the 60 seconds start over on every resume, and the ad
        // closes only after 60 uninterrupted seconds in the foreground.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    LiquidAdTracker.close(adBid);
                    long interval = System.currentTimeMillis() - startTime;
                    //上报关闭时间
                    LiquidAdTracker.exposure(adBid, interval);
                    if (interactionListener != null) {
                        interactionListener.onAdClose();
                    }
                } catch (Exception e) {

                }
                // Runs after the try block, so the activity closes even if reporting throws.
                finish();
            }
        }, 60 * 1000);
    }

    /**
     * Holds the player and the timer while the activity is not in front, and cancels pending
     * handler work.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only acts while neither completion flag is set and a current player exists.
        if (!timerFinished && !videoCompleted) {
            if (RewardVideoPlayer.CURRENT_JZVD != null) {
                // The player's STATE_PLAYING leads to goOnPlayOnPause(); any other state releases
                // all players. The timer is paused in both cases.
                if (RewardVideoPlayer.CURRENT_JZVD.state == Jzvd.STATE_PLAYING) {
                    try {
                        Jzvd.goOnPlayOnPause();
                    } catch (Exception e) {

                    }
                    if (countdownTimer != null) {
                        countdownTimer.pause();
                    }
                } else {
                    try {
                        Jzvd.releaseAllVideos();
                    } catch (Exception e) {

                    }
                    if (countdownTimer != null) {
                        countdownTimer.pause();
                    }
                }
            }
        }
        // Drops the pending auto close and any queued skip setup, so neither runs while the
        // activity is paused.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops the timer and all players and clears the references to the ad, the cover, the listener
     * and the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before its field is cleared.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        try {
            Jzvd.releaseAllVideos();
        } catch (Exception e) {

        }
        // Clearing these drops this activity's hold on the ad data and on the host's listener.
        countdownTimer = null;
        adBid = null;
        coverLayout = null;
        interactionListener = null;
        if (player != null) {
            // Stops the player's own progress updates before the reference is dropped.
            player.cancelProgressTimer();
        }
        player = null;
    }
}
