/*
 * Contract for a loaded draw video ad. Its view comes from getDrawView, and it has price and cache
 * getters. VideoListener receives playback events, InteractionListener receives show, click and
 * render outcomes, and CustomItemClickListener receives download, title and cancel actions. Both
 * release() and destroy() are declared, and the interface does not state how they differ. Loads
 * report a list through UnionDrawVideoAdListener.
 */
package com.lannevel.union.sdk;

import android.view.View;

import app.dialog.AdDownloadInfo;

import java.util.List;

public interface UnionDrawVideoAd {

    boolean isValid();

    int getProType();

    String getId();

    String getCpm();

    String getTitle();

    String source();

    String getSource();

    String getWfSort();

    String getCacheTime();

    void render();

    void resume();

    void release();

    void destroy();

    View getDrawView();

    AdDownloadInfo getAdInfo();

    void setAdInfo(AdDownloadInfo adInfo);

    void setInteractionListener(InteractionListener interactionListener);

    /**
     * Returns a double; the unit is not fixed by this interface.
     */
    double getVideoDuration();

    void setVideoListener(VideoListener videoListener);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    public interface UnionDrawVideoAdListener {
        void onError(int code, String Msg);

        void onLoad(List<UnionDrawVideoAd> ad);
    }

    public interface VideoListener {

        void onVideoLoad();

        // 播放异常
        void onVideoError(int errorCode, int extraCode);

        // 播放开始
        void onVideoAdStartPlay();

        // 播放暂停
        void onVideoAdPaused();

        // 播放继续
        void onVideoAdContinuePlay();

        //播放完成
        void onVideoAdComplete();

        //播放进度回调
        void onProgressUpdate(long current, long duration);
    }

    public interface InteractionListener {

        /**
         * Unlike the banner and feed listeners, the show and click callbacks here also carry an
         * int type.
         */
        void onAdShow(View view, int type);

        void onAdClick(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        /**
         * Puts the message before the code, the reverse of the order in
         * UnionDrawVideoAdListener.onError(code, Msg).
         */
        void onRenderFail(View view, String msg, int code);
    }

    public interface CustomItemClickListener {
        void onDownload();

        void onTitleClick(int type);

        void onCancel();
    }
}
