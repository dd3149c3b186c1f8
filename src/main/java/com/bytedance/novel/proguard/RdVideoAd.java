/*
 * Drives a rewarded-video entry in the reader through the NovelAdManager component. A click resets
 * this line's state and asks the manager to show the video with a listener built in the
 * constructor. The listener's verify callback stores the completion flag, status code and message
 * on this line. The close callback reports whatever verify last stored through
 * onExcitingVideoResult, then shows a success or failure toast based on whether the manager's
 * free-ad period is active.
 */
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.content.Context;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.reader.lib.widget.BaseReaderView;

import app.dialog.ReaderClient;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class RdVideoAd extends BaseEncourageLine {
    private TTRdVideoObject.RdVrInteractionListener rdVideoListener;

    /**
     * Needs both a reader view and its activity; if either is null it only logs an error and no
     * video is shown.
     */
    @Override
    public void onEntryClicked() {
        Activity currentActivity;
        BaseReaderView readerView = ReaderViewHelper.getReaderView(getClient());
        if (!(readerView == null || (currentActivity = readerView.getActivity()) == null)) {
            resetState();
            getClient().getComponent(NovelAdManager.class).showExcitingVideo(currentActivity, this.rdVideoListener);
            return;
        }
        SdkLogger.INSTANCE.error(getLogTag(), "click exciting video error:activity is null");
    }

    public RdVideoAd(ReaderClient readerClient, NovelExcitingAd novelExcitingAd, int i, int i2) {
        super(readerClient, novelExcitingAd, i, i2);
        cdp.c(readerClient, "client");
        cdp.c(novelExcitingAd, "excitingAd");
        setLineState(ReaderViewHelper.getComponent(readerClient, NovelAdManager.class));
        this.rdVideoListener = new TTRdVideoObject.RdVrInteractionListener() {
            public void onSkippedVideo() {
            }

            public void onVideoBarClick() {
            }

            public void onVideoComplete() {
            }

            public void onShow() {
            }

            public void onClose() {
                RdVideoAd rdVideoAd2 = RdVideoAd.this;
                rdVideoAd2.onExcitingVideoResult(rdVideoAd2.getVideoCompleted(), RdVideoAd.this.getStatus(), RdVideoAd.this.getTheme());
                AdManager adManager = RdVideoAd.this.getLineState();
                if (adManager == null) {
                    cdp.a();
                }
                // Success is judged by the free-ad monitor's end time, not by the completion flag
                // from verify; that flag only goes to onExcitingVideoResult.
                if (adManager.isFreeAdActive()) {
                    ToastHelper toastHelper = ToastHelper.INSTANCE;
                    Context context = readerClient.getContext();
                    cdp.a(context, "client.context");
                    StringBuilder sb = new StringBuilder();
                    sb.append("已开启");
                    sb.append(RdVideoAd.this.getExcitingAd().getFreeDuration());
                    sb.append("分钟无广告畅读");
                    toastHelper.showToast(context, sb.toString());
                } else {
                    ToastHelper toastHelper2 = ToastHelper.INSTANCE;
                    Context context2 = readerClient.getContext();
                    cdp.a(context2, "client.context");
                    toastHelper2.showToast(context2, "未看完视频，免广告失败");
                }
            }

            public void onVideoError() {
                // Video errors are passed on with code -2 and do not touch the stored completion
                // state.
                RdVideoAd.this.onExcitingVideoError(-2, "video error");
            }

            // Of the callback's values, z becomes the completion flag, i2 the status and str2 the
            // theme; close later reads these three back.
            public void onRdVerify(boolean z, int i, String str, int i2, String str2) {
                cdp.c(str2, "errorMsg");
                SdkLogger.INSTANCE.info(RdVideoAd.this.getLogTag(), "onRewardVerify " + z + ",error=" + i2 + ",msg=" + str2);
                RdVideoAd.this.setVideoCompleted(z);
                RdVideoAd.this.setStatus(i2);
                RdVideoAd.this.setTheme(str2);
            }
        };
    }
}
