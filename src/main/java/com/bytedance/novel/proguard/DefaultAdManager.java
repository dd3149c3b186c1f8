package com.bytedance.novel.proguard;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.bytedance.novel.ad.AdConfig;
import com.bytedance.novel.reader.lib.widget.BaseReaderView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import app.dialog.ExpressAdWrapper;
import app.dialog.Keep;
import app.dialog.NovelDocker;

/**
 * The reader's ads through the Pangle SDK (TTAdNative), which AdManager.create picks when the
 * OPPO-build SDK is not there: the same pre, mid and end ad queues and reward video as
 * NovelAdManager, with the Pangle slot and listener types. Pre and mid ads are queued as
 * ExpressAdWrapper, rendered end ads as ExpressAdHolder.
 */
@Keep
public class DefaultAdManager extends AdManager {
    private static final String TAG = "NovelSdk.ad.AdManager";
    private TTAdNative adNative;

    @Override
    public void init() {
        Context context = getClient().getContext();
        setFreeAdMonitor(new FreeAdMonitor(context));
        adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /** Loads the bid ad of a sati ad; only the first returned ad is passed on. */
    @Override
    public void loadAd(SatiAd satiAd, final String type, final AdLoadListener callback) {
        AdSlot slot = new AdSlot.Builder().withBid(satiAd.getAdm()).setUserData(buildUserData(true))
                .setImageAcceptedSize(0, 0).setExpressViewAcceptedSize(expressWidth() - 40, 0f).build();
        if (adNative == null) {
            return;
        }
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onAdError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    callback.onAdLoaded(new ExpressAdWrapper(ads.get(0), type, getClient()));
                } else {
                    callback.onAdError(-1, "there is no ad return");
                }
            }
        });
    }

    /** The reader's bottom banner: full width, 0.15 of it high. */
    @Override
    public void onAdDataReady(final ReaderViewListener listener) {
        if (isDestroy() || adNative == null) {
            return;
        }
        float width = expressWidth();
        AdSlot slot = new AdSlot.Builder().setAdCount(1).setUserData(buildUserData(false)).setCodeId(getBannerAdCodeId())
                .setImageAcceptedSize(0, 0).setExpressViewAcceptedSize(width, width * 0.15f).build();
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (isDestroy()) {
                    return;
                }
                if (ads == null || ads.isEmpty()) {
                    listener.onError(-1, "onNativeExpressAdLoad is empty");
                    return;
                }
                ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onShow();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onHide();
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        listener.onScroll(view, w, h);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        listener.onError(code, "onNativeExpressAdLoad onRenderFail:" + msg);
                    }
                });
                ads.get(0).render();
            }
        });
    }

    @Override
    public void loadPreAd(int count) {
        // The same 60 s throttle as NovelAdManager: bookAdFree marks a pre request in flight.
        if (isBookAdFree() && getLastAdTime() + 60 * 1000 > SystemClock.elapsedRealtime()) {
            return;
        }
        if (adNative != null) {
            adNative.loadNativeExpressAd(buildExpressAdSlot(getPreAdCodeId(), count), new QueueListener(AdConfig.Companion.getPRE_AD_TAG(), count));
            setBookAdFree(true);
            setLastAdTime(SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void loadMidAd(int count) {
        if (isAdShowing() && getAdTimeStamp() + 60 * 1000 > SystemClock.elapsedRealtime()) {
            return;
        }
        if (adNative != null) {
            adNative.loadNativeExpressAd(buildExpressAdSlot(getMidAdCodeId(), count), new QueueListener(AdConfig.Companion.getMID_AD_TAG(), count));
            setAdShowing(true);
            setAdTimeStamp(SystemClock.elapsedRealtime());
        }
    }

    /** An end ad joins the end queue once it renders. */
    @Override
    public void loadEndAd(int count) {
        if (adNative == null || (isBookAdFree() && getLastAdTime() + 60 * 1000 > SystemClock.elapsedRealtime())) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setUserData(buildUserData(false)).setCodeId(NovelDocker.getInstance().getAppInfo().getEndAdCodeId())
                .setAdCount(1).setExpressViewAcceptedSize(expressWidth(), 0f).build();
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                SdkLogger.INSTANCE.error("NovelSdk.ad.AdEndLine", "AdEndLine loadNativeExpressAd error " + code + " , " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                final TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        getEndAdQueue().add(new ExpressAdHolder(ad));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }
                });
                ad.render();
            }
        });
    }

    /** Loads a reward video and shows it once loaded; every outcome ends the timeout. */
    public final void showExcitingVideo(final Activity activity, final TTRewardVideoAd.RewardAdInteractionListener listener) {
        if (adNative == null) {
            SdkLogger.INSTANCE.error(TAG, "startExcitingVideo but not native ad");
            return;
        }
        Context context = getClient().getContext();
        AdSlot slot = new AdSlot.Builder().setSupportDeepLink(true).setUserData(buildUserData(false)).setCodeId(getExcitingAdCodeId())
                .setUserID(NovelDocker.getInstance().getCommonConfig().getUserId()).setOrientation(1)
                .setExpressViewAcceptedSize(DisplayUtils.INSTANCE.getScreenWidth(context), DisplayUtils.INSTANCE.getScreenHeight(context)).build();
        startAdTimeout();
        setLastAdTime(SystemClock.elapsedRealtime());
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int code, String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelAdTimeout();
                        ToastHelper.INSTANCE.showToast(activity, "请求广告失败，请稍后重试：" + code);
                    }
                });
                setLastAdTime(0);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelAdTimeout();
                        ad.setRewardAdInteractionListener(listener);
                        ad.showRewardVideoAd(activity);
                    }
                });
                setLastAdTime(0);
            }

            @Override
            public void onRewardVideoCached() {
                setLastAdTime(0);
            }
        });
    }

    private float expressWidth() {
        Context context = getClient().getContext();
        return DisplayUtils.INSTANCE.pxToDp(context, DisplayUtils.INSTANCE.getScreenWidth(context));
    }

    /** Queues loaded pre or mid ads and reports requested against returned. */
    private final class QueueListener implements TTAdNative.NativeExpressAdListener {
        private final String type;
        private final int count;

        QueueListener(String type, int count) {
            this.type = type;
            this.count = count;
        }

        private boolean isPre() {
            return type.equals(AdConfig.Companion.getPRE_AD_TAG());
        }

        @Override
        public void onError(int code, String message) {
            if (isPre()) {
                setBookAdFree(false);
            } else {
                setAdShowing(false);
            }
            reportAdDisplay(count, 0, false, isPre() ? "show_front" : "show_middle");
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (isPre()) {
                setBookAdFree(false);
            } else {
                setAdShowing(false);
            }
            if (ads == null) {
                return;
            }
            for (TTNativeExpressAd ad : ads) {
                ExpressAdWrapper adData = new ExpressAdWrapper(ad, type, getClient());
                BaseReaderView readerView = ReaderViewHelper.getReaderView(getClient());
                adData.onActivityAttached(readerView != null ? readerView.getActivity() : null, getClient());
                (isPre() ? getPreAdQueue() : getMidAdQueue()).add(adData);
            }
            reportAdDisplay(count, ads.size(), true, isPre() ? "show_front" : "show_middle");
        }
    }
}
