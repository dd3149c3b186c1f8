/*
 * Customizes the JzvdStd player. It fills and crops video, lets a tap on the surface toggle pause
 * and resume while online, and blocks startVideo for every instance while the static
 * allowStartVideo is false. Off Wi-Fi it shows a short centered toast instead of a dialog.
 * Playing, pause, error and preparing states are passed to PlaybackTracker, and the end of
 * buffering with extra 1 posts a MessageBus event. The visibility overrides keep the bottom
 * progress bar shown and the start button hidden, whatever the base class asks for.
 */
package com.drameria.kan.home.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.cwei.duodu.R;
import com.lannevel.box.BaseApplication;
import com.lannevel.box.message.MessageEvent;

import app.dialog.ActivityStack;
import app.dialog.EventTracker;
import app.dialog.Logger2;
import app.dialog.NetworkUtils3;
import app.dialog.PlaybackTracker;
import app.dialog.MessageBus;

import java.util.HashMap;

public class VideoPlayer extends JzvdStd {

    /**
     * Static, so shared by all players; it is set when the first toast shows and never cleared in
     * this class, so later calls return early.
     */
    public static boolean wifiTipShowing;
    /**
     * Static gate read by startVideo; while false, every instance skips starting playback.
     */
    public static boolean allowStartVideo = true;

    public LinearLayout startLayout;// 开始播放按钮的父容器
    private FrameLayout surfaceContainer;

    public int playCount = 0;
    /**
     * Last value given to setBufferProgress, kept alongside the base class's own handling.
     */
    public int bufferProgress = 0; // 视频缓冲进度

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Static setter, so the fill-crop mode applies to all players, not just this one.
        VideoPlayer.setVideoImageDisplayType(VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        // If a view lookup or the listener setup throws, the error is only logged and the tap
        // listener stays unset.
        try {
            surfaceContainer = findViewById(R.id.surface_container);
            startLayout = findViewById(cn.jzvd.R.id.start_layout);
            surfaceContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing while offline.
                    if (!NetworkUtils3.isConnected(getContext())) {
                        return;
                    }
                    // isPlayingState also changes startLayout's visibility; pausing shows
                    // start_other and resuming hides it.
                    if (isPlayingState()) {
                        goOnPlayOnPause();
                        findViewById(R.id.start_other).setVisibility(View.VISIBLE);
                    } else {
                        goOnPlayOnResume();
                        findViewById(R.id.start_other).setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            Logger2.debug("JZVD", "init error:" + e.getMessage());
        }
    }

    @Override
    public void startVideo() {
        try {
            Logger2.debug("bobge","startVideo isPlay() " + isPlayingState());
            // Returns silently when gated; an exception from super.startVideo is logged and
            // tracked as u_player_error with what=startVideo and extra set to the exception
            // message.
            if(!allowStartVideo){
                return;
            }
            super.startVideo();
        } catch (Exception e) {
            Logger2.error("JZVD", "startVideo error:" + e.getMessage());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("what", "startVideo");
            hashMap.put("extra", e.getMessage());
            EventTracker.track("u_player_error", hashMap);
        }
    }

    /**
     * Has side effects: STATE_PLAYING shows startLayout and counts as playing; STATE_NORMAL hides
     * it; other states leave it as is.
     */
    private boolean isPlayingState(){
        Logger2.debug("bobge", "currentState:" + this.state);
        if(this.state == STATE_PLAYING){
            startLayout.setVisibility(View.VISIBLE);
            return true;
        }
        if(this.state == STATE_NORMAL){
            startLayout.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Logger2.error("JZVD", "SmallVideoPlayer Error:" + what + " extra:" + extra);
    }

    @Override
    public void showWifiDialog() {
        try {
            // Returns on Wi-Fi or once the base class's WIFI_TIP_DIALOG_SHOWED is set; otherwise
            // inflates the tip layout using the current activity from ActivityStack and shows it
            // as a toast.
            if (JZUtils.isWifiConnected(getContext()) || WIFI_TIP_DIALOG_SHOWED) {
                return;
            }
            if (wifiTipShowing)
                return;
            wifiTipShowing = true;
            Toast toast = new Toast(BaseApplication.getContext());
            View view = LayoutInflater.from(ActivityStack.getInstance().getCurrentActivity()).inflate(R.layout.video_net_tips, null);
            ((TextView) view.findViewById(R.id.tv_desc)).setText("当前非wifi环境，请注意流量消耗");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            Logger2.debug("JZVD", "showWifiDialog error:" + e.getMessage());
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Logger2.debug("MEDIAPLAYER_ONCOMPLETION", "onCompletion");
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // super runs first; a play state is not reported to PlaybackTracker while offline or while
        // its state is 1. onStatePreparing resets that state to 0, so the next play is reported
        // again.
        if(!NetworkUtils3.isConnected(getContext())){
            return;
        }
        if (PlaybackTracker.getInstance().getState() == 1) {
            return;
        }
        PlaybackTracker.getInstance().onPlaying(getContext());
    }

    @Override
    public void onStateError() {
        super.onStateError();
        PlaybackTracker.getInstance().onError(getContext());
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        PlaybackTracker.getInstance().onPause(getContext());
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Resets the tracker state so that onStatePlaying will call onPlaying for this play.
        PlaybackTracker.getInstance().setState(0);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        // After super applies the arguments, three controls are overridden whatever values were
        // passed.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        bottomProgressBar.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying();
        // Keeps the poster visible while preparing.
        posterImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_play_video_layout;
    }

    // 视频缓冲进度通知
    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        this.bufferProgress = bufferProgress;
        Logger2.debug("JZVD","osetBufferProgress - " + bufferProgress);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // Only MEDIA_INFO_BUFFERING_END with extra 1 posts MessageEvent(MEDIAPLAYER_ONCOMPLETION, "1");
        // any other extra with MEDIA_INFO_BUFFERING_END only updates backUpBufferState below.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && extra == 1) {
            Logger2.debug("MEDIAPLAYER_ONCOMPLETION", "onInfo what - " + what + " extra - " + extra);
            MessageBus.getInstance().post(new MessageEvent(MessageEvent.MEDIAPLAYER_ONCOMPLETION, "" + extra));
        }

        if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END){
            // Any buffering end, whatever its extra, sets backUpBufferState to STATE_PREPARED.
            backUpBufferState = STATE_PREPARED;
        }

        Logger2.debug("JZVD","onInfo what - " + what + " extra - " + extra);
    }

    @Override
    public void updateStartImage() {
        // Does not call super. Playing, error and auto-complete set the start button's visibility;
        // any other state only swaps its image and leaves visibility unchanged, and every branch
        // hides replayTextView.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE in STATE_PLAYING and
            // STATE_AUTO_COMPLETE.
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            replayTextView.setVisibility(View.GONE);
        }
    }
}
