/*
 * Wraps a JzvdStd player for feed video ads so that it starts playing by itself once it is on
 * screen, and reports its lifecycle and playback state to one optional VideoStateListener. The two
 * static AtomicBoolean flags are shared by every instance. The first attach releases all other
 * videos, and a player only auto-starts while the shared started flag is false. Detaching a
 * started player releases all videos and clears that flag, so the next player to attach can start.
 * startVideo prefers a file already in the local video_cache directory and otherwise streams
 * through the cache proxy URL.
 */
package com.lannevel.adx.sdk.ad.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.utils.AdxVideoCacheUtils;
import com.lannevel.adx.sdk.utils.StackUtils;

import support.VideoCacheFinder;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DrawVideoPlayer extends JzvdStd {

    public interface VideoStateListener {

        void onPreparing();

        void onAutoComplete();

        void onError();

        void onPlaying();

        void onAttached();

        void onDetached();
    }

    private VideoStateListener stateListener;

    /**
     * Shared by all instances. It is set once a player auto-starts and cleared only when a started
     * player is detached from its window.
     */
    public static AtomicBoolean started = new AtomicBoolean();
    /**
     * Shared by all instances. This class only ever sets it to true, so the one-time release of
     * other videos on attach runs once at most here.
     */
    public static AtomicBoolean released = new AtomicBoolean();

    private String videoUrl;

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    /**
     * The passed context is not used. The view is built on whatever activity StackUtils reports as
     * current.
     */
    public DrawVideoPlayer(Context context, AttributeSet attrs) {
        super(StackUtils.getInstance().getCurrentActivity(), attrs);
    }

    public DrawVideoPlayer(Context context) {
        super(StackUtils.getInstance().getCurrentActivity());
    }

    // 隐藏底部进度条
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int coverImg, int bottomPro) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, coverImg, bottomPro);
        // Runs after super so that super's choice for the bottom progress bar is always overridden
        // with GONE.
        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(GONE);
        }
    }

     //绑定视频地址
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


     //监听器
    public void setVideoStateListener(VideoStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stateListener != null) {
            stateListener.onAttached();
        }
        // 首次挂载时释放其他视频并自动播放
        if (!released.get()) {
            releaseAllVideos();
            released.set(true);
        }

        // Auto-play needs videoUrl to be set before the view is attached, because startVideo reads
        // it at once.
        if (!started.get()) {
            startVideo();
            started.set(true);
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        // Runs the same release and auto-start steps as onAttachedToWindow, but does not notify
        // the listener.
        super.onStartTemporaryDetach();
        if (!released.get()) {
            releaseAllVideos();
            released.set(true);
        }

        if (!started.get()) {
            startVideo();
            started.set(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stateListener != null) {
            stateListener.onDetached();
        }

        // Releasing only when started, then clearing started, lets the next attached player pass
        // the !started check and begin playing.
        if (started.get()) {
            releaseAllVideos();
            released.set(true);
            started.set(false);
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        // Releases only in the narrow case where playback began but the shared released flag was
        // never set.
        if (started.get() && !released.get()) {
            releaseAllVideos();
            released.set(true);
        }
    }

     //播放前判断缓存
    @Override
    public void startVideo() {
        // Looks for a cached file for videoUrl under <cacheDir>/video_cache. If none is found
        // (null or empty), it plays through the proxy URL instead, so the stream can be cached.
        // The data source must be set before super.startVideo, which plays whatever source is
        // configured.
        String cachePath = VideoCacheFinder
                .findCachedPath(new File(getContext().getCacheDir(), "video_cache"), videoUrl);
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = AdxVideoCacheUtils.getProxy().getProxyUrl(videoUrl);
        }
        setUp(new JZDataSource(cachePath, ""), 0, JZMediaSystem.class);
        super.startVideo();
    }

    // 隐藏底部栏
    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // Any exception raised while hiding the bar is swallowed, so dismissing the controls never
        // fails because of it.
        try {
            if (bottomProgressBar != null) {
                bottomProgressBar.setVisibility(GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the place of the base completion handling and does not call super. It stops timers and
     * dialogs, and it enters the auto-complete state, which also notifies the listener.
     */
    @Override
    public void onCompletion() {
        // 主动gc，释放内存
        Runtime.getRuntime().gc();

        Log.i("DrawVideoPlayer", "onAutoCompletion  [" + this.hashCode() + "] ");
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissVolumeDialog();
        onStateAutoComplete();

        // Lets the screen turn off again once playback is done. Saving progress 0 makes the next
        // play of this URL start from the beginning.
        JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), 0);

        cancelDismissControlViewTimer();
    }

    @Override
    public void onStatePreparing() {
        // Each state callback lets super update the UI first and then notifies the listener, if
        // one is set.
        super.onStatePreparing();
        if (stateListener != null) {
            stateListener.onPreparing();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (stateListener != null) {
            stateListener.onPlaying();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (stateListener != null) {
            stateListener.onAutoComplete();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (stateListener != null) {
            stateListener.onError();
        }
        Log.e("DrawVideoPlayer", "------> drawVideo Error:" + what + " extra:" + extra);
        Log.e("DrawVideoPlayer", "播放失败");
    }
}
