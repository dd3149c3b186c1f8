package app.dialog;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.proguard.cj;
import com.bytedance.novel.proguard.et;
import com.bytedance.novel.proguard.eu;
import com.bytedance.novel.proguard.gs;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * Wraps one TTNativeExpressAd. The interaction listener is built in the constructor but attached
 * only in a(Activity, gs).
 */
public final class ExpressAdWrapper extends eu {

    private final TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    private TTNativeExpressAd expressAd;

    public ExpressAdWrapper(final TTNativeExpressAd ad, String type, final gs client) {
        super(type, client);

        this.expressAd = ad;
        this.interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) throws JSONException {
                cj.a.b("NovelSdk.ad.NovelAdData", "onAdClicked " + type);
                ExpressAdWrapper.reportClick(ExpressAdWrapper.this);
            }

            @Override
            public void onAdShow(View view, int type) throws JSONException {
                cj logger = cj.a;
                StringBuilder builder = new StringBuilder();
                NovelChapterDetailInfo chapter = ExpressAdWrapper.this.c();
                logger.b("NovelSdk.ad.NovelAdData", builder.append(chapter != null ? chapter.getTitle() : null).append(",onAdShow ").append(type).toString());
                // elapsedRealtime is monotonic, so changes to the wall clock do not shift the
                // recorded show time.
                ExpressAdWrapper.this.a(SystemClock.elapsedRealtime());
                ExpressAdWrapper.reportShow(ExpressAdWrapper.this);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                cj.a.b("NovelSdk.ad.NovelAdData", "onRenderSuccess " + width + "," + height + "\uff0c" + ExpressAdWrapper.this.g());
                ExpressAdWrapper expressAdWrapper = ExpressAdWrapper.this;
                TTNativeExpressAd expressAd = ExpressAdWrapper.getExpressAd(expressAdWrapper);
                // expressAd is checked here, so a null ad passes a null view instead of throwing.
                expressAdWrapper.a(expressAd != null ? expressAd.getExpressAdView() : null);
                ExpressAdWrapper.this.a(width);
                ExpressAdWrapper.this.b(height);
                ExpressAdWrapper.this.a(2);
                et adLine = ExpressAdWrapper.this.d();
                // When d() returns a value, its q() runs. a(container) is used only when d() is
                // null and h() returns a container.
                if (adLine != null) {
                    adLine.q();
                } else {
                    ViewGroup container = ExpressAdWrapper.this.h();
                    if (container != null) {
                        ExpressAdWrapper.this.a(container);
                    }
                }
            }

            @Override
            public void onRenderFail(View view, String str, int code) {
                cj.a.a("NovelSdk.ad.NovelAdData", "onRenderFail:code=" + code + ", msg=" + str);
                ExpressAdWrapper.this.a(3);
            }
        };
    }

    /**
     * These static accessors let the anonymous listener classes call members of this wrapper.
     */
    public static final /* synthetic */ void reportClick(ExpressAdWrapper expressAdWrapper) throws JSONException {
        expressAdWrapper.p();
    }

    public static final /* synthetic */ void reportDislike(ExpressAdWrapper expressAdWrapper, int option, String reason) {
        expressAdWrapper.a(option, reason);
    }

    public static final /* synthetic */ void reportShow(ExpressAdWrapper expressAdWrapper) throws JSONException {
        expressAdWrapper.o();
    }

    public static final /* synthetic */ TTNativeExpressAd getExpressAd(ExpressAdWrapper expressAdWrapper) {
        return expressAdWrapper.expressAd;
    }

    @Override
    public void a(Activity context, final gs client) {
        // Proceeds only while f() is 0. Any other value is logged and the call returns without
        // touching the ad.
        if (f() != 0) {
            cj logger = cj.a;
            logger.b("NovelSdk.ad.NovelAdData", "ignore preDraw because state=" + f());
            return;
        }
        // Both callbacks are set before render(), so its results reach interactionListener.
        this.expressAd.setExpressInteractionListener((TTNativeExpressAd.ExpressAdInteractionListener) this.interactionListener);
        this.expressAd.setDislikeCallback(context, new AbsDislikeCallback() {
            @Override
            public void onSelected(int option, String reason) {
                super.onSelected(option, reason);
                cj.a.b("NovelSdk.ad.NovelAdData", "dislike onSelected " + option + "  " + reason + " ----> " + ExpressAdWrapper.this.e());
                // a(true) runs before the reader view and the report are handled, even when no
                // reader view is found.
                ExpressAdWrapper.this.a(true);
                gs attachedClient = client;
                NovelReaderView novelReaderView = null;
                // client may be null and the weak reference may be cleared. w() runs only when a
                // live NovelReaderView is found.
                WeakReference<NovelReaderView> reference = attachedClient != null ? attachedClient.a() : null;
                if (reference != null) {
                    novelReaderView = reference.get();
                }
                if (novelReaderView != null) {
                    novelReaderView.w();
                }
                ExpressAdWrapper.reportDislike(ExpressAdWrapper.this, option, reason);
            }
        });
        cj.a.b("NovelSdk.ad.NovelAdData", "render start");
        this.expressAd.render();
        a(1);
    }

    @Override
    public String m() {
        int imageMode = this.expressAd.getImageMode();
        // Image modes 5 and 15 report "video". Every other mode reports "image".
        return (imageMode == 5 || imageMode == 15) ? "video" : "image";
    }

    @Override
    public void n() {
        cj logger = cj.a;
        StringBuilder builder = new StringBuilder();
        NovelChapterDetailInfo chapter = c();
        logger.b("NovelSdk.ad.NovelAdData", builder.append("release ").append(chapter != null ? chapter.getTitle() : null).append(" ad ").append(f()).toString());
        // destroy() runs before a(4). The expressAd field still holds the destroyed ad afterwards.
        this.expressAd.destroy();
        a(4);
    }

}
