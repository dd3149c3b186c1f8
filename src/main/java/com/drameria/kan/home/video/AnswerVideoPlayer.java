/*
 * Extends the JZVideo standard player with its own layout, gated playback and a reduced control
 * surface. startVideo reads the static videoVisible flag shared by every instance, so other code
 * must set it true before playback is requested; failures are logged and tracked as a
 * u_player_error event instead of propagating. showWifiDialog replaces the library's confirmation
 * dialog with a toast shown at most once while wifiTipShown stays true. The visibility overrides
 * keep the bottom bar, bottom progress bar and loading spinner hidden after each update, and
 * onPrepared is empty so the parent's prepared handling never runs here.
 */
package com.drameria.kan.home.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.cwei.duodu.R;
import com.drameria.kan.home.video.bean.SmallVideoEntity;
import com.lannevel.box.BaseApplication;

import app.dialog.EventTracker;
import app.dialog.ActivityStack;
import app.dialog.ImageLoader;
import common.LogUtil;
import app.dialog.StringUtil;

import java.util.HashMap;

public class AnswerVideoPlayer extends JzvdStd {
    /**
     * Used to load the poster and otherwise only in the auto-complete log line.
     */
    private String imgUrl;
    public SmallVideoEntity dataSourceEntity;
    public AnswerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static and false by default, so in a fresh process every startVideo call returns without
     * playing until some code sets it true.
     */
    public static boolean videoVisible;
    @Override
    public int getLayoutId() {
        return R.layout.jz_redanswer_video_layout;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtil.debug("JZVD", "onAutoCompletion: currentScreen " + imgUrl + "mImgUrl");
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void init(Context context) {
        super.init(context);

    }

    @Override
    public void startVideo() {
        try {
            LogUtil.debug("JZVD", "startVideo isVideoVisible " + videoVisible + " currentScreen ");
            // Playback only starts while the video is visible
            if(!videoVisible){
                return;
            }
            super.startVideo();
        }catch (Exception e){
            LogUtil.error("JZVD","startVideo error:"+e.getMessage());
            HashMap<String,String > map = new HashMap<>();
            map.put("what","startVideo");
            map.put("extra",e.getMessage());
            EventTracker.track("u_player_error",map);
        }
    }
    public void setImgUrl(String url) {
        this.imgUrl = url;
        // If posterImageView is still null, the URL is only stored; nothing in this class loads it
        // later.
        if(StringUtil.isNotEmpty(this.imgUrl) && posterImageView != null){
            ImageLoader.load(posterImageView, this.imgUrl);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        LogUtil.error("JZVD","SmallVideoPlayer Error:"+what+" extra:"+extra);
    }
    public static boolean wifiTipShown = false;
    @Override
    public void showWifiDialog() {
        try {

            // Shows a one-time toast instead of the dialog when not on wifi
            if (!JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED ) {
                if (wifiTipShown) {
                    return;
                }
                // Set before the toast is built, so if inflation or showing throws, the tip is not
                // tried again.
                wifiTipShown = true;
                Toast toast = new Toast(BaseApplication.getContext());

                LayoutInflater layoutInflater = LayoutInflater.from(ActivityStack.getInstance().getTopActivity());
                View myLayout = layoutInflater.inflate(R.layout.video_net_tips, null);

                TextView textView = myLayout.findViewById(R.id.tv_desc);
                textView.setText("当前非wifi环境，请注意流量消耗");

                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(myLayout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            LogUtil.debug("JZVD", "showWifiDialog error:" + e.getMessage());
        }
    }

    public void setDataSourceEntity(SmallVideoEntity dataSourceEntity) {
        this.dataSourceEntity = dataSourceEntity;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    /**
     * Overridden without calling super, so none of the parent's handling for the prepared event
     * runs.
     */
    @Override
    public void onPrepared() {

    }

    // Progress, bottom bar and loading indicator stay hidden in every state
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // Calls super first and then forces the three views hidden, so whatever the caller passed
        // for bottomCon, bottomPro and loadingPro is overridden.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        bottomProgressBar.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        // Hides the same three views after every buffer update as well, so no buffering path can
        // leave them showing.
        super.setBufferProgress(bufferProgress);
        bottomProgressBar.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);

        LogUtil.debug("JZVD", "onInfo what - " + what + " extra - " + extra);
    }
}
