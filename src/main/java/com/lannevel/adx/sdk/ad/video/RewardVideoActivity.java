/*
 * Shows a full-screen, portrait rewarded video ad for one bid, taken from AdxHelper by the cache
 * index in the launching intent, and reports each stage to LiquidAdTracker and to the host's
 * InteractionListener. onCreate fills a bottom bar chosen by the bid's link action code, builds an
 * AdCountDownTimer sized to the asset duration, hooks the RewardVideoPlayer state callbacks and
 * starts playback from a cached file or a proxy URL. Three paths end the ad: the timer finishing,
 * the player completing, or a skip button that appears after the asset's close delay. Each of
 * these builds the same end cover with a close button the first time it runs. The rewardDone and
 * videoCompleted flags let only the first of the timer-finish and player-complete paths report the
 * reward and completion. onResume and onPause pause and resume the video and the countdown
 * together, and arm or cancel a 60-second auto-close.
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

import common.AdCountDownTimer;
import common.VideoCacheFiles;

import java.io.File;

public class RewardVideoActivity extends AppCompatActivity {
    RewardVideoPlayer player;
    ImageView muteButton;
    TextView countdownText;
    View countdownContainer;
    /**
     * Null until the first end path (skip, timer finish or player completion) builds the cover;
     * that null check is what keeps the cover's views and listeners from being set up more than
     * once.
     */
    RelativeLayout coverLayout;
    View coverApp, jumpButton, closeButton, closeWrapper, bottomBar;
    private View bottomBarApp, bottomBarInfo;
    TextView coverAction,bottomBarAction;
    /**
     * Starts false, so playback begins with sound; only the mute button changes it, and
     * onPreparing reads it again to resync the icon.
     */
    boolean muted;
    /**
     * Taken from the cached RewardVideoAdImpl and read by every tracker call and asset lookup;
     * assets are always read at index 0, so the bid must carry at least one asset. onDestroy
     * clears it.
     */
    AdItem.Bid bid;
    /**
     * Runs for the asset duration rounded up to whole seconds; it is paused and resumed together
     * with the video in the lifecycle methods, and cancelled in onDestroy.
     */
    AdCountDownTimer countDownTimer;
    /**
     * Separates the first start of the countdown from later resumes in onResume, so start is
     * called only once.
     */
    private boolean timerStarted;
    /**
     * Set together with videoCompleted by whichever runs first, the timer finish or the player
     * completion. The timer finish checks this flag so it cannot report twice, and onResume and
     * onPause stop touching playback once it is set.
     */
    boolean rewardDone;
    /**
     * Checked by the player completion callback, so a completion that arrives after the timer has
     * already finished reports nothing more.
     */
    boolean videoCompleted;
    /**
     * Epoch milliseconds, set right after playback starts; every close path reports the time
     * elapsed since then as exposure.
     */
    long startTime = 0;
    LiquidRewardVideoAd.InteractionListener interactionListener;
    LiquidAdDownloadListener downloadListener;
    /**
     * True only until the end of the first onResume, which must not restart the video that
     * onCreate has just started.
     */
    private boolean firstResume = true;
    /**
     * Ending image of the first asset. When it has a non-empty URL, the cover uses the image
     * layout, and the bottom-bar button may show the call-to-action text.
     */
    AdItem.Bid.Admnative.Assets.Img endingImage;
    /**
     * Filled only when an ending image exists, and then loaded into the image cover's icon.
     */
    String iconUrl;
    /**
     * Created on the thread that constructs the activity, which is the main thread, so posted
     * runnables may touch views; onPause clears all of its pending callbacks.
     */
    final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole ad screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adx_ad_activity_reward_video);

        // The intent carries the cache index that picks the ad, and a force flag that defaults to
        // false when absent.
        String cacheIndex = getIntent().getStringExtra(AdxHelper.AD_CACHE_INDEX);
        boolean is_force = getIntent().getBooleanExtra(AdxHelper.AD_IS_FORCE, false);
        // A null result means no ad is available for this index, and the activity closes before
        // tracking or playback begins.
        RewardVideoAdImpl rewardVideoAd = AdxHelper.useRewardVideoAd(cacheIndex);
        if (rewardVideoAd == null) {
            finish();
            return;
        }
        this.bid = rewardVideoAd.bid;
        // An ad object without a bid also ends the activity at once, before any tracker call.
        if (this.bid == null) {
            finish();
            startTime = System.currentTimeMillis();
            return;
        }
        // Copies the force flag and cache time onto the bid before LiquidAdTracker.show first
        // receives it.
        this.bid.setIs_force(is_force);
        this.bid.setCache_time(rewardVideoAd.getCacheTime());
        this.interactionListener = rewardVideoAd.getInteractionListener();
        this.downloadListener = rewardVideoAd.getDownloadListener();
        // Reads asset index 0, which must exist. getEnding may return null, and the icon URL is
        // read only when it does not, so an asset with an ending image must also have an icon.
        this.endingImage = this.bid.getAdmnative().getAssets().get(0).getEnding();
        if (this.endingImage!=null){
            this.iconUrl = this.bid.getAdmnative().getAssets().get(0).getIcon().getUrl();
        }
        // show is reported before the views are built; impress is reported later, from
        // onPreparing.
        LiquidAdTracker.show(bid);
        // Stops any other Jzvd player before this screen's player is set up.
        Jzvd.releaseAllVideos();
        this.countdownContainer = findViewById(R.id.reward_ad_countdown_container);
        this.countdownContainer.setVisibility(View.VISIBLE);
        this.countdownText = findViewById(R.id.reward_ad_countdown);
        this.muteButton = findViewById(R.id.reward_ad_mute);
        // muted is still false here, so this picks the sound-on icon.
        this.muteButton.setImageResource(this.muted ? R.mipmap.ad_video_mute_off : R.mipmap.ad_video_mute_on);
        // Flips muted and the icon, then applies volume 1 or 0 to both channels. A failure on the
        // player side is ignored, so the flag and icon still change even when the volume does not.
        this.muteButton.setOnClickListener(v -> {
            float volume;
            if (this.muted) {
                volume = 1f;
                this.muted = false;
                this.muteButton.setImageResource(R.mipmap.ad_video_mute_on);
            } else {
                volume = 0f;
                this.muted = true;
                this.muteButton.setImageResource(R.mipmap.ad_video_mute_off);
            }
            try{
                this.player.mediaInterface.setVolume(volume, volume);

            }catch (Exception e){
            }
        });
        // The link action code picks one of six bottom-bar layouts. Codes 5, 9, 10, 11 and 12 show
        // the app row with an icon, a name and a comment line; any other code shows the info row
        // with a title and a description.
        int action = bid.getAdmnative().getLink().getAction();
        this.bottomBar = findViewById(R.id.reward_ad_bottom_bar);
        this.bottomBarApp = this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app);
        this.bottomBarInfo = this.bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info);
        this.bottomBarAction = this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_action);
        // Code 5 loads the asset logo with Glide, or hides the icon when the logo URL is empty. It
        // shows the link's app name and the asset title, and labels the button with the
        // free_download string.
        if (action == 5) {
            ProportionImageView bottom_app_icon = this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            String logoUrl = this.bid.getAdmnative().getAssets().get(0).getLogoUrl();
            if (TextUtils.isEmpty(logoUrl)) {
                bottom_app_icon.setVisibility(View.GONE);
            } else {
                Glide.with(this).load(logoUrl).into(bottom_app_icon);
                bottom_app_icon.setVisibility(View.VISIBLE);
            }
            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(bid.getAdmnative().getLink().getAppName());
            ImageView bottom_app_score = findViewById(R.id.reward_ad_bottom_bar_app_score);
            bottom_app_score.setImageResource(AdUtils.matchMarketScore((int) this.bid.getAdmnative().getAssets().get(0).getStar()));
            bottom_app_score.setVisibility(View.GONE);

            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.bid.getAdmnative().getAssets().get(0).getTitle());
            this.bottomBarApp.setVisibility(View.VISIBLE);
            this.bottomBarInfo.setVisibility(View.GONE);
            this.bottomBarAction.setText(R.string.free_download);
            this.bottomBarAction.setTextColor(getResources().getColor(R.color.ad_color_7363ff));
            this.bottomBarAction.setBackgroundResource(R.drawable.ad_stroke_corner_rect_bg);
        } else if (action == 9) {
            ProportionImageView bottom_app_icon = this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            bottom_app_icon.setImageResource(R.mipmap.ad_video_app_wechat);
            bottom_app_icon.setVisibility(View.VISIBLE);
            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(R.string.ad_video_wechat_number);
            ImageView bottom_app_score = findViewById(R.id.reward_ad_bottom_bar_app_score);
            bottom_app_score.setVisibility(View.GONE);

            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.bid.getAdmnative().getAssets().get(0).getWechat());
            this.bottomBarApp.setVisibility(View.VISIBLE);
            this.bottomBarInfo.setVisibility(View.GONE);
            this.bottomBarAction.setText(R.string.add_now);
            this.bottomBarAction.setTextColor(getResources().getColor(R.color.wechat_primary_color));
            this.bottomBarAction.setBackgroundResource(R.drawable.ad_reward_video_add_wechat_btn);
        } else if (action == 10) {
            ProportionImageView bottom_app_icon = this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            bottom_app_icon.setImageResource(R.mipmap.ad_video_app_alipay);
            bottom_app_icon.setVisibility(View.VISIBLE);
            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(R.string.ad_video_alipay_number);
            ImageView bottom_app_score = findViewById(R.id.reward_ad_bottom_bar_app_score);
            bottom_app_score.setVisibility(View.GONE);

            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.bid.getAdmnative().getAssets().get(0).getWechat());
            this.bottomBarApp.setVisibility(View.VISIBLE);
            this.bottomBarInfo.setVisibility(View.GONE);
            this.bottomBarAction.setText(R.string.follow_now);
            this.bottomBarAction.setTextColor(getResources().getColor(R.color.alipay_primary_color));
            this.bottomBarAction.setBackgroundResource(R.drawable.ad_reward_video_add_alipay_btn);
        } else if (action == 11) {
            ProportionImageView bottom_app_icon = this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            bottom_app_icon.setImageResource(R.mipmap.ad_video_app_qq);
            bottom_app_icon.setVisibility(View.VISIBLE);
            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(R.string.ad_video_qq_number);
            ImageView bottom_app_score = findViewById(R.id.reward_ad_bottom_bar_app_score);
            bottom_app_score.setVisibility(View.GONE);

            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.bid.getAdmnative().getAssets().get(0).getWechat());
            this.bottomBarApp.setVisibility(View.VISIBLE);
            this.bottomBarInfo.setVisibility(View.GONE);
            this.bottomBarAction.setText(R.string.inquire_now);
            this.bottomBarAction.setTextColor(getResources().getColor(R.color.qq_primary_color));
            this.bottomBarAction.setBackgroundResource(R.drawable.ad_reward_video_add_qq_btn);
        } else if (action == 12) {
            ProportionImageView bottom_app_icon = this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
            bottom_app_icon.setImageResource(R.mipmap.ad_video_app_wechat);
            bottom_app_icon.setVisibility(View.VISIBLE);
            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(R.string.ad_video_wepub_number);
            ImageView bottom_app_score = findViewById(R.id.reward_ad_bottom_bar_app_score);
            bottom_app_score.setVisibility(View.GONE);

            ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.bid.getAdmnative().getAssets().get(0).getWechat());
            this.bottomBarApp.setVisibility(View.VISIBLE);
            this.bottomBarInfo.setVisibility(View.GONE);
            this.bottomBarAction.setText(R.string.follow_now);
            this.bottomBarAction.setTextColor(getResources().getColor(R.color.wechat_primary_color));
            this.bottomBarAction.setBackgroundResource(R.drawable.ad_reward_video_add_wechat_btn);
        } else {
            TextView bottom_info_title = this.bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info_title);
            TextView bottom_info_description = this.bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info_description);
            String ad_system_str = "(ADX)";
            if (!TextUtils.isEmpty(bid.getAdSystem()))
                ad_system_str = "(" + bid.getAdSystem() + ")";
            // With data present, data becomes the title, and the description is the ad_text string
            // in parentheses followed by the asset title; for example, data "D" and title "T" in a
            // non-debug build give the title "D" and the description "(<ad_text>)T". Without data,
            // the asset title is the title and the description is only the ad_text string.
            if (!TextUtils.isEmpty(bid.getAdmnative().getAssets().get(0).getData())) {
                bottom_info_title.setText(this.bid.getAdmnative().getAssets().get(0).getData());
                bottom_info_description.setText("(" + getString(R.string.ad_text) + ")" + this.bid.getAdmnative().getAssets().get(0).getTitle() + (!AdTool.getAdTool().isDebug() ? "" : ad_system_str));
            } else {
                bottom_info_title.setText(this.bid.getAdmnative().getAssets().get(0).getTitle());
                bottom_info_description.setText(getString(R.string.ad_text) + (!AdTool.getAdTool().isDebug() ? "" : ad_system_str));
            }

            this.bottomBarApp.setVisibility(View.GONE);
            this.bottomBarInfo.setVisibility(View.VISIBLE);
            this.bottomBarAction.setText(R.string.view_detail);
            this.bottomBarAction.setTextColor(getResources().getColor(R.color.ad_color_7363ff));
            this.bottomBarAction.setBackgroundResource(R.drawable.ad_stroke_corner_rect_bg);
        }
        // Overrides whatever button label was chosen above with the asset's call-to-action text,
        // but only when the ad has both an ending image URL and non-empty call-to-action text.
        if (this.endingImage!=null && !TextUtils.isEmpty(this.endingImage.getUrl()) && !TextUtils.isEmpty(bid.getAdmnative().getAssets().get(0).getCtatext())){
            this.bottomBarAction.setText(bid.getAdmnative().getAssets().get(0).getCtatext());
        }
        // Bottom-bar clicks report onAdClick with position 0 before AdUtils.adClick takes over;
        // cover clicks report position 1.
        bottomBarAction.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClick(0);
            }
            AdUtils.adClick(bottomBarAction, bid, 0, downloadListener);
        });
        // Stays hidden until the countdown reaches the close delay; its click listener is attached
        // only then.
        this.jumpButton = findViewById(R.id.reward_ad_jump);
        //无论任何时候均为竖屏
        RewardVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.player = findViewById(R.id.reward_ad_video);
        // Durations are rounded up to whole seconds, so 15.2 becomes 16 and the timer runs for
        // 16000 ms; a duration of 0 gives a 0 ms timer.
        int duration_int = (int) Math.ceil(bid.getAdmnative().getAssets().get(0).getDuration());
        this.countDownTimer = new AdCountDownTimer(duration_int * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after finish or destroy are dropped, so no view and no cleared
                // bid is touched. The destroyed check runs only on API 17 and later, because
                // isDestroyed does not exist before that.
                if (isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) {
                        return;
                    }
                }
                // The label shows whole seconds left, rounded down, through the format string
                // resource; 10999 ms remaining shows as 10.
                String str = getString(R.string.red_packet_dialog_timer);
                String countdown = String.format(str, millisUntilFinished / 1000);
                countdownText.setText(countdown);
                // A positive close delay enables skipping once the remaining whole seconds equal
                // duration minus delay; with a 16 s timer and a 5 s delay, that is when 11 seconds
                // remain. A delay of 0 or less, or one longer than the duration, never matches. If
                // more than one tick falls in that second, the listener and visibility are set
                // again with the same result.
                long closeSec = bid.getAdmnative().getAssets().get(0).getCloseSec();
                if (closeSec > 0 && millisUntilFinished / 1000 == duration_int - closeSec) {
                    // The view changes go through the handler, so they run on the main looper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (jumpButton != null) {
                                // Skipping pauses the video and the countdown, builds the cover on
                                // first use, shows it, reports skip and then calls onRewardVerify.
                                // It sets neither rewardDone nor videoCompleted, and reports
                                // neither reward nor complete.
                                jumpButton.setOnClickListener(v -> {
                                    try {
                                        // Any exception from the pause is ignored, so the cover is
                                        // still shown.
                                        Jzvd.goOnPlayOnPause();
                                    }catch (Exception e){
                                    }

                                    if (countDownTimer != null) {
                                        countDownTimer.pause();
                                    }
                                    // The cover is built once, by whichever of skip, timer finish
                                    // or player completion comes first; later calls only reuse it.
                                    if (coverLayout == null) {
                                        int action = bid.getAdmnative().getLink().getAction();
                                        coverLayout = findViewById(R.id.reward_ad_cover);
                                        // An ending image with a URL selects the image cover: the
                                        // ending image on top, then icon, title, description and a
                                        // button labelled with the call-to-action text or a fixed
                                        // default. An empty title or description leaves the
                                        // layout's own text in place.
                                        if (endingImage!=null && !TextUtils.isEmpty(endingImage.getUrl())){
                                            RelativeLayout rl_ad_fly_cover = coverLayout.findViewById(R.id.rl_ad_fly_cover);
                                            ImageView iv_fly_top = coverLayout.findViewById(R.id.iv_fly_top);
                                            LinearLayout ll_fly_bottom = coverLayout.findViewById(R.id.ll_fly_bottom);
                                            ImageView iv_fly_icon = coverLayout.findViewById(R.id.iv_fly_icon);
                                            TextView tv_fly_title = coverLayout.findViewById(R.id.tv_fly_title);
                                            TextView tv_fly_desc = coverLayout.findViewById(R.id.tv_fly_desc);
                                            TextView tv_fly_btn = coverLayout.findViewById(R.id.tv_fly_btn);

                                            rl_ad_fly_cover.setVisibility(View.VISIBLE);

                                            Glide.with(RewardVideoActivity.this).load(endingImage.getUrl()).into(iv_fly_top);
                                            Glide.with(RewardVideoActivity.this).load(iconUrl).into(iv_fly_icon);

                                            String title = bid.getAdmnative().getAssets().get(0).getTitle();
                                            String desc = bid.getAdmnative().getAssets().get(0).getData();

                                            if (!TextUtils.isEmpty(title)){
                                                tv_fly_title.setText(title);
                                            }
                                            if (!TextUtils.isEmpty(desc)){
                                                tv_fly_desc.setText(desc);
                                            }
                                            if (!TextUtils.isEmpty(bid.getAdmnative().getAssets().get(0).getCtatext())){
                                                tv_fly_btn.setText(bid.getAdmnative().getAssets().get(0).getCtatext());
                                            }else {
                                                tv_fly_btn.setText("立即前往");
                                            }
                                        }else {
                                            // Without an ending image, the cover uses the
                                            // app-style card, chosen by the same action codes as
                                            // the bottom bar. Only code 5 and the fallback set
                                            // white button text and the filled background; codes 9
                                            // to 12 change only the label.
                                            coverApp = coverLayout.findViewById(R.id.reward_ad_cover_app);
                                            LinearLayout ll_ad_cover = coverLayout.findViewById(R.id.ll_ad_cover);
                                            coverAction = coverLayout.findViewById(R.id.reward_ad_cover_action);

                                            ll_ad_cover.setVisibility(View.VISIBLE);
                                            if (action == 5) {
                                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                String logoUrl = bid.getAdmnative().getAssets().get(0).getLogoUrl();
                                                if (TextUtils.isEmpty(logoUrl)) {
                                                    cover_app_icon.setVisibility(View.GONE);
                                                } else {
                                                    Glide.with(RewardVideoActivity.this).load(logoUrl).into(cover_app_icon);
                                                }
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(bid.getAdmnative().getLink().getAppName());
                                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                                // The star rating is truncated to an int before
                                                // AdUtils.matchMarketScore maps it to an image, so
                                                // 4.7 is looked up as 4.
                                                cover_app_score.setImageResource(AdUtils.matchMarketScore((int) bid.getAdmnative().getAssets().get(0).getStar()));
                                                cover_app_score.setVisibility(View.VISIBLE);
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(String.format(getString(R.string.ad_comment_number), bid.getAdmnative().getAssets().get(0).getCommentNum()));
                                                coverApp.setVisibility(View.VISIBLE);
                                                coverAction.setText(R.string.free_download);
                                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);
                                            } else if (action == 9) {
                                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_wechat);
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_wechat_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                                cover_app_score.setVisibility(View.GONE);
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                                coverApp.setVisibility(View.VISIBLE);
                                                coverAction.setText(R.string.add_now);
                                            } else if (action == 10) {
                                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_alipay);
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_alipay_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                                cover_app_score.setVisibility(View.GONE);
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                                coverApp.setVisibility(View.VISIBLE);
                                                coverAction.setText(R.string.follow_now);
                                            } else if (action == 11) {
                                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_qq);
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_qq_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                                cover_app_score.setVisibility(View.GONE);
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                                coverApp.setVisibility(View.VISIBLE);
                                                coverAction.setText(R.string.inquire_now);
                                            } else if (action == 12) {
                                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_wechat);
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_wepub_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                                cover_app_score.setVisibility(View.GONE);
                                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                                coverApp.setVisibility(View.VISIBLE);
                                                coverAction.setText(R.string.follow_now);
                                            } else {
                                                coverApp.setVisibility(View.GONE);
                                                coverAction.setText(R.string.view_detail);
                                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);
                                            }

                                        }
                                        // Giving the wrapper a no-op listener makes it clickable,
                                        // so taps on it are consumed there rather than passing to
                                        // a clickable view beneath it.
                                        closeWrapper = findViewById(R.id.reward_ad_close_wrapper);
                                        closeWrapper.setOnClickListener(view -> {
                                            //啥也不做就好了
                                        });
                                        closeButton = findViewById(R.id.reward_ad_close);
                                        // Close reports close and exposure, tells the listener and
                                        // releases the players. Any exception is swallowed, so
                                        // finish is always reached.
                                        closeButton.setOnClickListener(view -> {
                                            try {
                                                LiquidAdTracker.close(bid);
                                                // Exposure is the time since startTime in
                                                // milliseconds; for example, a close 32 seconds
                                                // after playback started reports 32000.
                                                LiquidAdTracker.exposure(bid, System.currentTimeMillis() - startTime);
                                                if (interactionListener != null) {
                                                    interactionListener.onAdClose();
                                                }
                                                Jzvd.releaseAllVideos();
                                            } catch (Exception e) {

                                            }
                                            finish();
                                        });
                                        // A tap anywhere else on the cover counts as an ad click
                                        // at position 1; the bottom-bar button is still the view
                                        // passed to AdUtils.adClick.
                                        coverLayout.setOnClickListener(view -> {
                                            if (interactionListener != null) {
                                                interactionListener.onAdClick(1);
                                            }
                                            AdUtils.adClick(bottomBarAction, bid, 1, downloadListener);
                                        });
                                    }
                                    // The cover is shown only while it is still GONE, so a second
                                    // end path does not redo the switch. The countdown, mute
                                    // button and bottom bar are hidden along with it.
                                    if (coverLayout != null && coverLayout.getVisibility() == View.GONE) {
                                        countdownContainer.setVisibility(View.GONE);
                                        muteButton.setVisibility(View.GONE);
                                        bottomBar.setVisibility(View.GONE);
                                        coverLayout.setVisibility(View.VISIBLE);
                                    }
                                    // skip is reported and the reward is verified to the listener
                                    // at once, before the countdown ends.
                                    LiquidAdTracker.skip(bid);

                                    if (interactionListener != null) {
                                        interactionListener.onRewardVerify();
                                    }
                                });
                                // The button becomes visible only after its listener exists.
                                jumpButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // Same finish and destroy guard as onTick; the bid and views may already be gone.
                if (isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) {
                        return;
                    }
                }
                // rewardDone gates this path: a player completion that ran first has already set
                // it, and then the timer finish does nothing.
                if (!rewardDone) {
                    rewardDone = true;
                    videoCompleted = true;
                    // Same lazy cover setup as in the skip handler and in onAutoComplete; a change
                    // to the cover must be made in all three copies.
                    if (coverLayout == null) {
                        int action = bid.getAdmnative().getLink().getAction();
                        coverLayout = findViewById(R.id.reward_ad_cover);
                        if (endingImage!=null && !TextUtils.isEmpty(endingImage.getUrl())){
                            RelativeLayout rl_ad_fly_cover = coverLayout.findViewById(R.id.rl_ad_fly_cover);
                            ImageView iv_fly_top = coverLayout.findViewById(R.id.iv_fly_top);
                            LinearLayout ll_fly_bottom = coverLayout.findViewById(R.id.ll_fly_bottom);
                            ImageView iv_fly_icon = coverLayout.findViewById(R.id.iv_fly_icon);
                            TextView tv_fly_title = coverLayout.findViewById(R.id.tv_fly_title);
                            TextView tv_fly_desc = coverLayout.findViewById(R.id.tv_fly_desc);
                            TextView tv_fly_btn = coverLayout.findViewById(R.id.tv_fly_btn);

                            rl_ad_fly_cover.setVisibility(View.VISIBLE);

                            Glide.with(RewardVideoActivity.this).load(endingImage.getUrl()).into(iv_fly_top);
                            Glide.with(RewardVideoActivity.this).load(iconUrl).into(iv_fly_icon);

                            String title = bid.getAdmnative().getAssets().get(0).getTitle();
                            String desc = bid.getAdmnative().getAssets().get(0).getData();

                            if (!TextUtils.isEmpty(title)){
                                tv_fly_title.setText(title);
                            }
                            if (!TextUtils.isEmpty(desc)){
                                tv_fly_desc.setText(desc);
                            }

                            if (!TextUtils.isEmpty(bid.getAdmnative().getAssets().get(0).getCtatext())){
                                tv_fly_btn.setText(bid.getAdmnative().getAssets().get(0).getCtatext());
                            }else {
                                tv_fly_btn.setText("立即前往");
                            }
                        }else {
                            // App-style card for ads without an ending image, filled by action
                            // code as in the skip handler.
                            coverApp = coverLayout.findViewById(R.id.reward_ad_cover_app);
                            LinearLayout ll_ad_cover = coverLayout.findViewById(R.id.ll_ad_cover);
                            coverAction = coverLayout.findViewById(R.id.reward_ad_cover_action);

                            ll_ad_cover.setVisibility(View.VISIBLE);
                            if (action == 5) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                String logoUrl = bid.getAdmnative().getAssets().get(0).getLogoUrl();
                                if (TextUtils.isEmpty(logoUrl)) {
                                    cover_app_icon.setVisibility(View.GONE);
                                } else {
                                    Glide.with(RewardVideoActivity.this).load(logoUrl).into(cover_app_icon);
                                }
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(bid.getAdmnative().getLink().getAppName());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setImageResource(AdUtils.matchMarketScore((int) bid.getAdmnative().getAssets().get(0).getStar()));
                                cover_app_score.setVisibility(View.VISIBLE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(String.format(getString(R.string.ad_comment_number), bid.getAdmnative().getAssets().get(0).getCommentNum()));
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.free_download);
                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);
                            } else if (action == 9) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_wechat);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_wechat_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setVisibility(View.GONE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.add_now);
                            } else if (action == 10) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_alipay);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_alipay_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setVisibility(View.GONE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.follow_now);
                            } else if (action == 11) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_qq);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_qq_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setVisibility(View.GONE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.inquire_now);
                            } else if (action == 12) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_wechat);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_wepub_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setVisibility(View.GONE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.follow_now);
                            } else {
                                coverApp.setVisibility(View.GONE);
                                coverAction.setText(R.string.view_detail);
                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);
                            }
                        }

                        // The wrapper absorbs taps around the close button, as in the skip
                        // handler.
                        closeWrapper = findViewById(R.id.reward_ad_close_wrapper);
                        closeWrapper.setOnClickListener(v -> {
                            //啥也不做就好了
                        });
                        closeButton = findViewById(R.id.reward_ad_close);
                        // Same close sequence as the skip handler's: trackers, listener, release,
                        // then finish.
                        closeButton.setOnClickListener(v -> {
                            try {
                                LiquidAdTracker.close(bid);
                                LiquidAdTracker.exposure(bid, System.currentTimeMillis() - startTime);
                                if (interactionListener != null) {
                                    interactionListener.onAdClose();
                                }
                                Jzvd.releaseAllVideos();
                            } catch (Exception e) {

                            }
                            finish();
                        });
                        // Cover taps report position 1.
                        coverLayout.setOnClickListener(v -> {
                            if (interactionListener != null) {
                                interactionListener.onAdClick(1);
                            }
                            AdUtils.adClick(bottomBarAction, bid, 1, downloadListener);
                        });
                    }
                    // Switches from the playing controls to the cover only if the cover is not
                    // already visible, for example after an earlier skip.
                    if (coverLayout != null && coverLayout.getVisibility() == View.GONE) {
                        countdownContainer.setVisibility(View.GONE);
                        muteButton.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        coverLayout.setVisibility(View.VISIBLE);
                    }
                    // The listener gets onRewardVerify and then onVideoComplete, followed by the
                    // reward and complete trackers.
                    if (interactionListener != null) {
                        interactionListener.onRewardVerify();
                        interactionListener.onVideoComplete();
                    }
                    LiquidAdTracker.reward(bid);
                    LiquidAdTracker.complete(bid);
                    // Forces the player into its auto-complete state and releases it, because the
                    // timer can end while the video is still playing. If that reaches
                    // onAutoComplete, videoCompleted is already true and it returns early.
                    // Exceptions are ignored.
                    try {
                        player.onStateAutoComplete();
                        player.releaseAllVideos();
                    } catch (Exception e) {

                    }
                }
            }
        };
        // Connects player state to the ad: preparing resyncs the mute icon and reports impress,
        // completion runs the reward path, and an error closes the screen.
        player.setVideoStateListener(new RewardVideoPlayer.RewardStateListener() {
            @Override
            public void onPreparing() {
                if (muted) {
                    muteButton.setImageResource(R.mipmap.ad_video_mute_off);
                } else {
                    muteButton.setImageResource(R.mipmap.ad_video_mute_on);
                }
                // Reported each time the player calls onPreparing.
                LiquidAdTracker.impress(bid);
            }

            @Override
            public void onAutoComplete() {
                // Guards against completion arriving after finish or destroy, when the bid may
                // already be null.
                if (isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) {
                        return;
                    }
                }
                // videoCompleted gates this path, and setting rewardDone too keeps a later timer
                // finish from reporting again. Unlike the timer path, the player is not released
                // here, and the countdown is left running until its own finish, which then does
                // nothing.
                if (!videoCompleted) {
                    rewardDone = true;
                    videoCompleted = true;
                    // Third copy of the cover setup, identical to the skip and timer versions.
                    if (coverLayout == null) {
                        int action = bid.getAdmnative().getLink().getAction();
                        coverLayout = findViewById(R.id.reward_ad_cover);
                        if (endingImage!=null && !TextUtils.isEmpty(endingImage.getUrl())){
                            RelativeLayout rl_ad_fly_cover = coverLayout.findViewById(R.id.rl_ad_fly_cover);
                            ImageView iv_fly_top = coverLayout.findViewById(R.id.iv_fly_top);
                            LinearLayout ll_fly_bottom = coverLayout.findViewById(R.id.ll_fly_bottom);
                            ImageView iv_fly_icon = coverLayout.findViewById(R.id.iv_fly_icon);
                            TextView tv_fly_title = coverLayout.findViewById(R.id.tv_fly_title);
                            TextView tv_fly_desc = coverLayout.findViewById(R.id.tv_fly_desc);
                            TextView tv_fly_btn = coverLayout.findViewById(R.id.tv_fly_btn);

                            rl_ad_fly_cover.setVisibility(View.VISIBLE);

                            Glide.with(RewardVideoActivity.this).load(endingImage.getUrl()).into(iv_fly_top);
                            Glide.with(RewardVideoActivity.this).load(iconUrl).into(iv_fly_icon);

                            String title = bid.getAdmnative().getAssets().get(0).getTitle();
                            String desc = bid.getAdmnative().getAssets().get(0).getData();

                            if (!TextUtils.isEmpty(title)){
                                tv_fly_title.setText(title);
                            }
                            if (!TextUtils.isEmpty(desc)){
                                tv_fly_desc.setText(desc);
                            }

                            if (!TextUtils.isEmpty(bid.getAdmnative().getAssets().get(0).getCtatext())){
                                tv_fly_btn.setText(bid.getAdmnative().getAssets().get(0).getCtatext());
                            }else {
                                tv_fly_btn.setText("立即前往");
                            }
                        }else {
                            // App-style card; the action code picks the icon, texts and button
                            // label.
                            coverApp = coverLayout.findViewById(R.id.reward_ad_cover_app);
                            LinearLayout ll_ad_cover = coverLayout.findViewById(R.id.ll_ad_cover);
                            coverAction = coverLayout.findViewById(R.id.reward_ad_cover_action);

                            ll_ad_cover.setVisibility(View.VISIBLE);
                            if (action == 5) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                String logoUrl = bid.getAdmnative().getAssets().get(0).getLogoUrl();
                                if (TextUtils.isEmpty(logoUrl)) {
                                    cover_app_icon.setVisibility(View.GONE);
                                } else {
                                    Glide.with(RewardVideoActivity.this).load(logoUrl).into(cover_app_icon);
                                }
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(bid.getAdmnative().getLink().getAppName());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setImageResource(AdUtils.matchMarketScore((int) bid.getAdmnative().getAssets().get(0).getStar()));
                                cover_app_score.setVisibility(View.VISIBLE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(String.format(getString(R.string.ad_comment_number), bid.getAdmnative().getAssets().get(0).getCommentNum()));
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.free_download);
                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);
                            } else if (action == 9) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_wechat);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_wechat_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setVisibility(View.GONE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.add_now);
                            } else if (action == 10) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_alipay);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_alipay_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setVisibility(View.GONE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.follow_now);
                            } else if (action == 11) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_qq);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_qq_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setVisibility(View.GONE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.inquire_now);
                            } else if (action == 12) {
                                ProportionImageView cover_app_icon = coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                cover_app_icon.setImageResource(R.mipmap.ad_video_app_wechat);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_wepub_number) + " " + bid.getAdmnative().getAssets().get(0).getWechat());
                                ImageView cover_app_score = findViewById(R.id.reward_ad_cover_app_score);
                                cover_app_score.setVisibility(View.GONE);
                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(bid.getAdmnative().getAssets().get(0).getData());
                                coverApp.setVisibility(View.VISIBLE);
                                coverAction.setText(R.string.follow_now);
                            } else {
                                coverApp.setVisibility(View.GONE);
                                coverAction.setText(R.string.view_detail);
                                coverAction.setTextColor(getResources().getColor(R.color.ad_color_ffffff));
                                coverAction.setBackgroundResource(R.drawable.ad_user_verify_comfirm_btn_bg);
                            }
                        }
                        // No-op wrapper listener, as in the other two copies.
                        closeWrapper = findViewById(R.id.reward_ad_close_wrapper);
                        closeWrapper.setOnClickListener(v -> {
                            //啥也不做就好了
                        });
                        closeButton = findViewById(R.id.reward_ad_close);
                        // The close button ends the ad with close and exposure reports, as
                        // elsewhere.
                        closeButton.setOnClickListener(v -> {
                            try {
                                LiquidAdTracker.close(bid);
                                LiquidAdTracker.exposure(bid, System.currentTimeMillis() - startTime);
                                if (interactionListener != null) {
                                    interactionListener.onAdClose();
                                }
                                Jzvd.releaseAllVideos();
                            } catch (Exception e) {

                            }
                            finish();
                        });
                        coverLayout.setOnClickListener(v -> {
                            if (interactionListener != null) {
                                interactionListener.onAdClick(1);
                            }
                            AdUtils.adClick(bottomBarAction, bid, 1, downloadListener);
                        });
                    }
                    // Hides the playing controls and shows the cover if it is still hidden.
                    if (coverLayout != null && coverLayout.getVisibility() == View.GONE) {
                        countdownContainer.setVisibility(View.GONE);
                        muteButton.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        coverLayout.setVisibility(View.VISIBLE);
                    }
                    // Same callback and tracker order as the timer path: verify, complete, reward,
                    // complete.
                    if (interactionListener != null) {
                        interactionListener.onRewardVerify();
                        interactionListener.onVideoComplete();
                    }
                    LiquidAdTracker.reward(bid);
                    LiquidAdTracker.complete(bid);
                }
            }

            @Override
            public void onError() {
                // An error after finish or destroy is ignored.
                if (isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) {
                        return;
                    }
                }
                // Reports error code -1 with the slot id and a fixed message, then closes; no
                // listener callback is made here.
                LiquidAdTracker.error(bid.getSlotId(), -1, "竖屏激励视频广告无填充");
                finish();
            }
        });

        // Looks for a cached copy of the video in the video_cache folder under the app cache
        // directory; a null or empty result falls back to the proxy URL from AdxVideoCacheUtils.
        String localUrl = VideoCacheFiles.getCachedPath(new File(getApplication().getCacheDir(), "video_cache"), bid.getAdmnative().getAssets().get(0).getVideoUrl());
        String url = TextUtils.isEmpty(localUrl) ? AdxVideoCacheUtils.getProxy().getProxyUrl(bid.getAdmnative().getAssets().get(0).getVideoUrl()) : localUrl;
        // The data source has an empty title, and JZMediaSystem is the media engine class passed
        // to setUp.
        JZDataSource dataSource = new JZDataSource(url, "");
        player.setUp(dataSource, 0, JZMediaSystem.class);
        player.startVideo();

        // startTime is set after startVideo, so the exposure time excludes the setup above.
        startTime = System.currentTimeMillis();

    }

    @Override
    public void onResume() {
        // Portrait is requested before super.onResume, on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();

        // onAdShow is called on every resume, not only the first.
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        // Playback and the countdown are managed only while no end path has set the flags and a
        // current player exists.
        if (!rewardDone && !videoCompleted && RewardVideoPlayer.CURRENT_JZVD != null) {
            // STATE_PAUSE means the shared player was paused in place, so playback and the countdown
            // continue from where they stopped.
            if (RewardVideoPlayer.CURRENT_JZVD.state == Jzvd.STATE_PAUSE) {
                try{
                    // Errors from resuming playback are ignored, so the countdown still resumes.
                    Jzvd.goOnPlayOnResume();
                }catch (Exception e){
                }

                if (countDownTimer != null) {
                    countDownTimer.resume();
                }
            }else {
                // In any state other than paused, the countdown starts on the first resume and
                // resumes on later ones.
                if (countDownTimer != null) {
                    if (!timerStarted) {
                        countDownTimer.start();
                        timerStarted = true;
                    } else {
                        countDownTimer.resume();
                    }
                }
                try {
                    // The first resume skips this because onCreate already called startVideo.
                    // Later ones restart it because onPause released the players when not in
                    // STATE_PLAYING.
                    if (!firstResume) {
                        player.startVideo();
                    }
                } catch (Exception e) {
                }
            }
        }
        // Close the ad automatically after 60 seconds in the foreground
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each resume posts a new 60-second close, and onPause clears it, so the limit
                // counts from the most recent resume. The steps match the close button's.
                try {
                    LiquidAdTracker.close(bid);
                    LiquidAdTracker.exposure(bid, System.currentTimeMillis() - startTime);
                    if (interactionListener != null) {
                        interactionListener.onAdClose();
                    }
                    Jzvd.releaseAllVideos();
                } catch (Exception e) {

                }
                finish();
            }
        }, 60 * 1000);
        // Cleared last, so the startVideo check above still sees the first resume.
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only while the ad is still playing; after an end path, the cover stays up and
        // playback is left alone.
        if (!rewardDone && !videoCompleted && RewardVideoPlayer.CURRENT_JZVD != null) {
            // In STATE_PLAYING the player is paused in place. Otherwise all players are released and
            // onResume restarts the video. The countdown is paused in both cases.
            if (RewardVideoPlayer.CURRENT_JZVD.state == Jzvd.STATE_PLAYING) {
                try{
                    // A failure to pause is ignored, so the countdown below still stops.
                    Jzvd.goOnPlayOnPause();
                }catch (Exception e){
                }
                if (countDownTimer != null) {
                    countDownTimer.pause();
                }
            } else {
                try{
                    // Release errors are ignored, so the countdown is still paused.
                    Jzvd.releaseAllVideos();
                }catch (Exception e){
                }
                if (countDownTimer != null) {
                    countDownTimer.pause();
                }
            }
        }
        // Removes the pending auto-close and any skip-button post that has not run yet, so the
        // 60-second limit starts again on the next resume.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick or finish runs after destroy, then drops the
        // references; callbacks that still arrive rely on their isFinishing and isDestroyed checks
        // rather than on these fields.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = null;
        this.bid = null;
        this.coverLayout = null;
        this.interactionListener = null;
        if (player != null) {
            // Stops the player's progress timer before all players are released.
            player.cancelProgressTimer();
        }
        Jzvd.releaseAllVideos();
        this.player = null;
    }

    @Override
    public void onBackPressed() {
    }
}
