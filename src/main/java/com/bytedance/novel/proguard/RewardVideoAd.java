/*
 * Drives a rewarded-video entry in the reader through the DefaultAdManager component, using the
 * reward video listener type of that SDK. A click resets this line's state and asks the manager to
 * show the video with a listener built in the constructor. onRewardVerify stores the completion
 * flag, status code and message on this line. onAdClose reports those stored values through
 * onExcitingVideoResult, then shows a toast that depends only on whether the manager's free-ad
 * period is active.
 */
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.content.Context;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.reader.lib.widget.BaseReaderView;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.dialog.ReaderClient;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class RewardVideoAd extends BaseEncourageLine {
    private TTRewardVideoAd.RewardAdInteractionListener rdVideoListener;

    /**
     * Needs both a reader view and its activity; if either is null it logs an error and the video
     * is not requested.
     */
    @Override
    public void onEntryClicked() {
        Activity currentActivity;
        BaseReaderView readerView = ReaderViewHelper.getReaderView(getClient());
        if (!(readerView == null || (currentActivity = readerView.getActivity()) == null)) {
            // The state is reset before the video is shown, so close reports values from this
            // showing's verify callback or the reset values if verify never arrives.
            resetState();
            getClient().getComponent(DefaultAdManager.class).showExcitingVideo(currentActivity, this.rdVideoListener);
            return;
        }
        SdkLogger.INSTANCE.error(getLogTag(), "click exciting video error:activity is null");
    }

    public RewardVideoAd(ReaderClient readerClient, NovelExcitingAd novelExcitingAd, int i, int i2) {
        super(readerClient, novelExcitingAd, i, i2);
        cdp.c(readerClient, "client");
        cdp.c(novelExcitingAd, "excitingAd");
        setLineState(ReaderViewHelper.getComponent(readerClient, DefaultAdManager.class));
        this.rdVideoListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose() {
                RewardVideoAd rewardVideoAd2 = RewardVideoAd.this;
                rewardVideoAd2.onExcitingVideoResult(rewardVideoAd2.getVideoCompleted(), RewardVideoAd.this.getStatus(), RewardVideoAd.this.getTheme());
                AdManager adManager = RewardVideoAd.this.getLineState();
                if (adManager == null) {
                    cdp.a();
                }
                // Whether the free period is active decides the toast, so a video that completed
                // without starting a free period still gets the failure message.
                if (adManager.isFreeAdActive()) {
                    ToastHelper toastHelper = ToastHelper.INSTANCE;
                    Context context = readerClient.getContext();
                    cdp.a(context, "client.context");
                    StringBuilder sb = new StringBuilder();
                    sb.append("已开启");
                    sb.append(RewardVideoAd.this.getExcitingAd().getFreeDuration());
                    sb.append("分钟无广告畅读");
                    toastHelper.showToast(context, sb.toString());
                } else {
                    ToastHelper toastHelper2 = ToastHelper.INSTANCE;
                    Context context2 = readerClient.getContext();
                    cdp.a(context2, "client.context");
                    toastHelper2.showToast(context2, "未看完视频，免广告失败");
                }
            }

            @Override
            public void onVideoError() {
                // Video errors are passed on with code -2; the stored completion state is left
                // unchanged.
                RewardVideoAd.this.onExcitingVideoError(-2, "video error");
            }

            @Override
            public void onRewardVerify(boolean z, int i, String str, int i2, String str2) {
                cdp.c(str2, "errorMsg");
                SdkLogger.INSTANCE.info(RewardVideoAd.this.getLogTag(), "onRewardVerify " + z + ",error=" + i2 + ",msg=" + str2);
                RewardVideoAd.this.setVideoCompleted(z);
                RewardVideoAd.this.setStatus(i2);
                RewardVideoAd.this.setTheme(str2);
            }
        };
    }
}
