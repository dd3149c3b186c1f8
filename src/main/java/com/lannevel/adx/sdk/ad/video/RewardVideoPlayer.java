/*
 * Wraps a JzvdStd player for reward video ads. It stretches the video image to fill the view,
 * keeps the bottom progress bar hidden, and tells one optional RewardStateListener when playback
 * is preparing, completes or fails. Unlike the feed player, it neither picks a data source nor
 * starts by itself; the caller sets it up and starts it. Most overrides only delegate to super and
 * add log lines. After auto-complete the listener is cleared, so each listener receives the
 * completion callback at most once.
 */
package com.lannevel.adx.sdk.ad.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;
import cn.jzvd.R;

public class RewardVideoPlayer extends JzvdStd {

    public interface RewardStateListener {

        void onPreparing();

        void onAutoComplete();

        void onError();
    }

    /**
     * Set to null after auto-complete. A listener assigned before playback therefore gets
     * onAutoComplete once, but onError on every error.
     */
    private RewardStateListener listener;

    @Override
    public int getLayoutId() {
        return com.lannevel.adx.sdk.R.layout.jz_layout_std;
    }

    public RewardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // This is a static JzvdStd setting, so the fill-parent display type applies beyond this
        // one instance.
        JzvdStd.setVideoImageDisplayType(JzvdStd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Super does the actual click handling. The fullscreen id comes from the player library's
        // R, while the start id comes from the SDK's R.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.fullscreen) {
            Log.i("RewardVideoPlayer", "onClick: fullscreen button");
        } else if (id == com.lannevel.adx.sdk.R.id.start) {
            Log.i("RewardVideoPlayer", "onClick: start button");
        }
    }

    /**
     * Does not call super and returns false, so the touch is not consumed here. mChangePosition
     * and mChangeVolume are base-class flags that are only read, on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (mChangePosition) {
                        Log.i("RewardVideoPlayer", "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        Log.i("RewardVideoPlayer", "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }

    // 隐藏底部进度条
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int coverImg, int bottomPro) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, coverImg, bottomPro);
        // Runs after super so that the bottom progress bar stays GONE whatever visibility super
        // chose.
        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(GONE);
        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // Any exception raised while hiding the bar is swallowed.
        try {
            if (bottomProgressBar != null) {
                bottomProgressBar.setVisibility(GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();

        if (listener != null) {
            listener.onPreparing();
        }
    }

    @Override
    public void onStateAutoComplete() {
        // Notifies the listener and then drops it, so a second completion in the same setup
        // reports nothing.
        super.onStateAutoComplete();

        if (listener != null) {
            listener.onAutoComplete();
        }
        listener = null;
    }


    @Override
    public void startVideo() {
        super.startVideo();
        Log.i("RewardVideoPlayer", "startVideo");
    }

    /**
     * Takes the place of the base completion handling without calling super. It stops timers and
     * dialogs, reaches onStateAutoComplete (which notifies and then clears the listener), lets the
     * screen sleep again, and saves progress 0 so the URL replays from its start.
     */
    @Override
    public void onCompletion() {
        // 主动gc，释放内存
        Runtime.getRuntime().gc();

        Log.i("RewardVideoPlayer", "onAutoCompletion  [" + this.hashCode() + "] ");
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissVolumeDialog();
        onStateAutoComplete();

        JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), 0);

        cancelDismissControlViewTimer();
    }

    @Override
    public void onError(int what, int extra) {
        // The listener is kept after an error, so each further error reaches the same listener
        // again.
        super.onError(what, extra);

        if (listener != null) {
            listener.onError();
        }
        Log.e("RewardVideoPlayer", "------> RewardVideoPlayer Error:" + what + " extra:" + extra);
        Log.e("RewardVideoPlayer", "播放失败");
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i("RewardVideoPlayer", "Seek position ");
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        Log.i("RewardVideoPlayer", "goto Fullscreen");
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
        Log.i("RewardVideoPlayer", "quit Fullscreen");
    }

    @Override
    public void autoFullscreen(float x) {
        super.autoFullscreen(x);
        Log.i("RewardVideoPlayer", "auto Fullscreen");
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("RewardVideoPlayer", "click blank");
    }

    /**
     * From here on, the state and UI overrides only delegate to super and change no behavior.
     */
    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    /**
     * Because auto-complete clears the listener, it has to be set again before each new playback
     * that should report completion.
     */
    public void setVideoStateListener(RewardStateListener stateListener) {
        this.listener = stateListener;
    }
}
