/*
 * Adapts one TTNativeExpressAd to NovelAdData, driving its render and reporting its show, click
 * and dislike events. The ad style moves from 0 to 1 when onActivityAttached starts rendering,
 * then to 2 on render success or 3 on failure, and to 4 in destroy; onActivityAttached acts only
 * at 0. When rendering succeeds, the ad view and size are stored and either the page line is told
 * or the view is placed in the container. Clicks and shows are reported through the static
 * accessors, and a dislike choice refreshes the pager and reports feedback.
 */
package app.dialog;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.proguard.SimpleLog;
import com.bytedance.novel.proguard.AdLine;
import com.bytedance.novel.proguard.NovelAdData;
import com.bytedance.novel.proguard.NovelClient2;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * Wraps one TTNativeExpressAd. The interaction listener is built in the constructor but attached
 * only in onActivityAttached.
 */
public final class ExpressAdWrapper extends NovelAdData {

    /**
     * Its callbacks work on this wrapper through ExpressAdWrapper.this, so the one listener serves
     * the wrapper's whole life.
     */
    private final TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    /**
     * onActivityAttached, getContentType and destroy call it without a null check, so the
     * constructor's ad must not be null.
     */
    private TTNativeExpressAd expressAd;

    public ExpressAdWrapper(final TTNativeExpressAd ad, String type, final NovelClient2 client) {
        super(type, client);

        this.expressAd = ad;
        this.interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) throws JSONException {
                SimpleLog.INSTANCE.info("NovelSdk.ad.NovelAdData", "onAdClicked " + type);
                ExpressAdWrapper.reportClick(ExpressAdWrapper.this);
            }

            @Override
            public void onAdShow(View view, int type) throws JSONException {
                StringBuilder builder = new StringBuilder();
                NovelChapterDetailInfo chapter = ExpressAdWrapper.this.getChapter();
                SimpleLog.INSTANCE.info("NovelSdk.ad.NovelAdData", builder.append(chapter != null ? chapter.getTitle() : null).append(",onAdShow ").append(type).toString());
                // The load time is taken at show, from the elapsedRealtime clock, which counts
                // from boot and includes sleep, before the show is reported.
                ExpressAdWrapper.this.setLoadTime(SystemClock.elapsedRealtime());
                ExpressAdWrapper.reportShow(ExpressAdWrapper.this);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                SimpleLog.INSTANCE.info("NovelSdk.ad.NovelAdData", "onRenderSuccess " + width + "," + height + "\uff0c" + ExpressAdWrapper.this.getAdType());
                ExpressAdWrapper expressAdWrapper = ExpressAdWrapper.this;
                // The view is read from the wrapped ad through the static accessor at render time,
                // and stays null if the ad is null.
                TTNativeExpressAd expressAd = ExpressAdWrapper.getExpressAd(expressAdWrapper);
                expressAdWrapper.setAdView(expressAd != null ? expressAd.getExpressAdView() : null);
                ExpressAdWrapper.this.setAdWidth(width);
                ExpressAdWrapper.this.setAdHeight(height);
                // Style 2 is set only here, after a render succeeds; onRenderFail sets 3 instead.
                ExpressAdWrapper.this.setAdStyle(2);
                AdLine adLine = ExpressAdWrapper.this.getPageAd();
                // With a page line, the line is told; attachToContainer is used only when there is no
                // line and there is a container.
                if (adLine != null) {
                    adLine.onAdRendered();
                } else {
                    ViewGroup container = ExpressAdWrapper.this.getContainer();
                    if (container != null) {
                        ExpressAdWrapper.this.attachToContainer(container);
                    }
                }
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                SimpleLog.INSTANCE.error("NovelSdk.ad.NovelAdData", "onRenderFail:code=" + code + ", msg=" + message);
                // On failure only the style changes: no view or size is stored, nothing is
                // reported and the page line is not told.
                ExpressAdWrapper.this.setAdStyle(3);
            }
        };
    }

    /**
     * These static forwarders let the anonymous listener and dislike callback reach the instance's
     * reporting methods; each only delegates.
     */
    public static final /* synthetic */ void reportClick(ExpressAdWrapper expressAdWrapper) throws JSONException {
        expressAdWrapper.reportClick();
    }

    public static final /* synthetic */ void reportDislike(ExpressAdWrapper expressAdWrapper, int option, String reason) {
        expressAdWrapper.reportFeedback(option, reason);
    }

    public static final /* synthetic */ void reportShow(ExpressAdWrapper expressAdWrapper) throws JSONException {
        expressAdWrapper.reportShow();
    }

    public static final /* synthetic */ TTNativeExpressAd getExpressAd(ExpressAdWrapper expressAdWrapper) {
        return expressAdWrapper.expressAd;
    }

    @Override
    public void onActivityAttached(Activity context, final NovelClient2 client) {
        // Proceeds only while the style is 0. Any other value is logged and the call returns without
        // touching the ad.
        if (getAdStyle() != 0) {
            SimpleLog.INSTANCE.info("NovelSdk.ad.NovelAdData", "ignore preDraw because state=" + getAdStyle());
            return;
        }
        // Both callbacks are set before render(), so the render results already have a listener to
        // arrive at.
        this.expressAd.setExpressInteractionListener(this.interactionListener);
        this.expressAd.setDislikeCallback(context, new AbsDislikeCallback() {
            @Override
            public void onSelected(int option, String reason) {
                super.onSelected(option, reason);
                SimpleLog.INSTANCE.info("NovelSdk.ad.NovelAdData", "dislike onSelected " + option + "  " + reason + " ----> " + ExpressAdWrapper.this.getAdType());
                // setAdVisible(true) runs before the reader view and the report are handled, even when no
                // reader view is found.
                ExpressAdWrapper.this.setAdVisible(true);
                NovelClient2 attachedClient = client;
                NovelReaderView novelReaderView = null;
                // client may be null and the weak reference may be cleared. refreshPager() runs only when a
                // live NovelReaderView is found.
                WeakReference<NovelReaderView> reference = attachedClient != null ? attachedClient.getNovelReaderViewRef() : null;
                if (reference != null) {
                    novelReaderView = reference.get();
                }
                if (novelReaderView != null) {
                    novelReaderView.refreshPager();
                }
                // Feedback is reported last, after any pager refresh, with the option index and
                // reason text as given.
                ExpressAdWrapper.reportDislike(ExpressAdWrapper.this, option, reason);
            }
        });
        SimpleLog.INSTANCE.info("NovelSdk.ad.NovelAdData", "render start");
        this.expressAd.render();
        // Style 1 is set after render() returns, so a later onActivityAttached fails the check at
        // the top and does nothing.
        setAdStyle(1);
    }

    /** The ad is filled in when the activity is attached (onActivityAttached renders it). */
    @Override
    public void onBind() {
    }

    @Override
    public String getContentType() {
        int imageMode = this.expressAd.getImageMode();
        // Image modes 5 and 15 map to "video"; any other mode, say 3, gives "image".
        return (imageMode == 5 || imageMode == 15) ? "video" : "image";
    }

    @Override
    public void destroy() {
        StringBuilder builder = new StringBuilder();
        NovelChapterDetailInfo chapter = getChapter();
        // The log shows the chapter title, or null without a chapter, and the style at release
        // time.
        SimpleLog.INSTANCE.info("NovelSdk.ad.NovelAdData", builder.append("release ").append(chapter != null ? chapter.getTitle() : null).append(" ad ").append(getAdStyle()).toString());
        // destroy() runs before setAdStyle(4). The expressAd field still holds the destroyed ad afterwards.
        this.expressAd.destroy();
        setAdStyle(4);
    }

}
