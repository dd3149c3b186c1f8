/*
 * Holds the base state and reporting for one loaded reader ad. Subclasses supply the SDK-specific
 * bind, destroy and content type. This class keeps the ad's view, size, style, chapter and page
 * line, and it places the view into a container at a scale fitted to the screen. It also sends
 * show, click and feedback events. The reader client is held only weakly, so sizing and every
 * report re-read it and leave out toolbar, book or group data once it is gone. attachToContainer
 * needs adView set first, and adWidth and adHeight for portrait scaling.
 */
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.novel.ad.AdConfig;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.reader.view.NovelReaderView;

import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;
import app.dialog.NovelDocker;
import app.dialog.ScreenUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public abstract class NovelAdData {

    /**
     * Empty holder reached through the static companion field; it carries no state.
     */
    @Keep
    public static final class AdDataCompanion {
        private AdDataCompanion() {
        }

        public AdDataCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final AdDataCompanion companion = new AdDataCompanion(null);
    private boolean adVisible;
    private View adView;
    /**
     * Weak so that a kept ad does not hold the reader client alive; get() may return null at any
     * call.
     */
    private WeakReference<NovelClient2> clientRef;
    /**
     * Zero means the size is unknown, which makes isPortrait false and sends attachToContainer to
     * the fixed 0.99 scale.
     */
    private float adWidth;
    private float adHeight;
    private long loadTime;
    private NovelChapterDetailInfo chapter;
    private AdLine pageAd;
    /**
     * Compared with AdConfig's pre-ad tag: a match labels events "show_front", and any other value
     * is reported as "show_middle".
     */
    private String adType;
    /**
     * Only the values 2 and 4 are tested here, through isStyleTwo and isStyleFour.
     */
    private int adStyle;
    private boolean rendered;
    /**
     * The last container passed to attachToContainer, stored even when adding the view fails.
     */
    private ViewGroup container;

    public final void setAdVisible(boolean visible) {
        this.adVisible = visible;
    }

    public final boolean isAdVisible() {
        return this.adVisible;
    }

    public final void setAdView(View view) {
        this.adView = view;
    }

    public final void setAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }

    public final void setAdHeight(float adHeight) {
        this.adHeight = adHeight;
    }

    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public final long getLoadTime() {
        return this.loadTime;
    }

    public final void setChapter(NovelChapterDetailInfo chapterDetailInfo) {
        this.chapter = chapterDetailInfo;
    }

    public final NovelChapterDetailInfo getChapter() {
        return this.chapter;
    }

    public final void setPageAd(AdLine adLine) {
        this.pageAd = adLine;
    }

    public final AdLine getPageAd() {
        return this.pageAd;
    }

    public final String getAdType() {
        return this.adType;
    }

    public final void setAdStyle(int style) {
        this.adStyle = style;
    }

    public final int getAdStyle() {
        return this.adStyle;
    }

    public final boolean isRendered() {
        return this.rendered;
    }

    public final ViewGroup getContainer() {
        return this.container;
    }


    /**
     * Both arguments must be non-null; the client is wrapped at once, so this object never holds
     * it strongly.
     */
    public NovelAdData(String adType, NovelClient2 client) {
        Intrinsics.checkParameterIsNotNull(adType, "adType");
        Intrinsics.checkParameterIsNotNull(client, "client");
        this.adType = adType;
        this.clientRef = new WeakReference<>(client);
    }

    public abstract void onBind();

    /**
     * Empties the container, scales adView and adds it. It returns false only when adView is null,
     * and in that case the container has already been emptied and stored.
     */
    public final boolean attachToContainer(ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        Logger2.INSTANCE.info("NovelSdk.ad.NovelAdData", "attachContainer ");
        this.container = viewGroup;
        viewGroup.removeAllViews();
        float width;
        // Portrait ads with a known width shrink by a ratio; for example, a 640x960 ad starts at
        // (640-48)/640 = 0.925.
        if (this.isPortrait() && (width = this.adWidth) != 0.0f) {
            float ratioLimit = (width - 48) / width;
            float screenWidth = (float) ScreenUtils.getScreenWidth(viewGroup.getContext()) * 1.0f;
            NovelClient2 client = this.clientRef.get();
            NovelReaderView view;
            NovelReaderCustomView readerCustomView;
            float screenHeight;
            // When the client's reader view is a NovelReaderView with a custom view, that view's
            // measured height is taken off the screen height, so the comparison uses the space
            // left for the ad.
            if (client != null && (view = client.getReaderView() instanceof NovelReaderView ? (NovelReaderView) client.getReaderView() : null) != null
                    && (readerCustomView = view.getReaderCustomView()) != null) {
                screenHeight = (float) ScreenUtils.getScreenHeight(viewGroup.getContext()) - readerCustomView.getMeasureHeight();
            } else {
                screenHeight = (float) ScreenUtils.getScreenHeight(viewGroup.getContext());
            }

            // Example: a 1080x1920 screen less a custom view 120 tall gives 1080/1800 = 0.6. The
            // 640x960 ad's ratio of 0.667 is not below that, so 0.925 stays.
            float ratioContainer = screenWidth / screenHeight;
            double ratioAd = (this.adWidth * 1.0) / this.adHeight;

            if (ratioAd < ratioContainer) { // ad is relatively taller than the screen, so shrink by its height instead
                // For a 600x1100 ad the ratio 0.545 is below 0.6, so the scale becomes
                // (1100-100)/1100 ≈ 0.909. adHeight is non-zero here because isPortrait already
                // checked it.
                ratioLimit = (this.adHeight - 100) / this.adHeight;
            }
            View scaledView;
            // The same ratio goes on both axes, so the ad keeps its aspect.
            if ((scaledView = this.adView) != null) {
                scaledView.setScaleX(ratioLimit);
            }
            if ((scaledView = this.adView) != null) {
                scaledView.setScaleY(ratioLimit);
            }
        } else {
            View scaledView;
            // Landscape, square or unsized ads get a near-full 0.99 scale on both axes.
            if ((scaledView = this.adView) != null) {
                scaledView.setScaleX(0.99f);
            }

            if ((scaledView = this.adView) != null) {
                scaledView.setScaleY(0.99f);
            }
        }
        View findFatherView = this.adView;
        boolean isSuccess = true;
        if (findFatherView != null) {
            // Android's addView throws IllegalStateException if adView still has another parent,
            // so the view must be detached from any earlier container first.
            viewGroup.addView(findFatherView);
        } else {
            Logger2.INSTANCE.info("NovelSdk.ad.NovelAdData", "attachContainer error adView is null");
            isSuccess = false;
        }
        return isSuccess;
    }

    public final boolean isStyleTwo() {
        return this.adStyle == 2;
    }

    public final boolean hasAdView() {
        return this.adView != null;
    }

    public final boolean isStyleFour() {
        return 4 == this.adStyle;
    }

    public final boolean isPortrait() {
        // True only for a known size that is narrower than it is tall: 640x960 gives 0.667 < 1,
        // while 960x640 or a zero side gives false.
        if (this.adWidth != 0.0f && this.adHeight != 0.0f && (this.adWidth / this.adHeight) < 1) {
            return true;
        }
        return false;
    }

    /** Releases the SDK ad behind this ad; AdManager calls it when it drops the ad. */
    public abstract void destroy();

    /**
     * Subclass value copied into the content_type field of every show, click and feedback event.
     */
    public abstract String getContentType();

    /**
     * Builds the show event and sends it as "show_novel_ad" through the docker's event reporter. A
     * JSONException from put is declared, not caught.
     */
    public final void reportShow() throws JSONException {
        JSONObject json = new JSONObject();
        NovelClient2 client = this.clientRef.get();
        if (client != null) {
            NovelInfo novelInfo = client.getNovelInfo();
            if (novelInfo != null) {
                // The book id is written under both novel_id and book_id.
                json.put("novel_id", novelInfo.getBookId());
                json.put("book_id", novelInfo.getBookId());
            }
        }
        // The weak reference is read again, so group_id is simply absent if the client was
        // collected in between or has no group id.
        NovelClient2 groupClient = this.clientRef.get();
        if (groupClient != null) {
            String groupId = groupClient.getGroupId();
            if (groupId != null) {
                json.put("group_id", groupId);
            }
        }
        String adPosition = Intrinsics.areEqual(this.adType, AdConfig.Companion.getPRE_AD_TAG()) ? "show_front" : "show_middle";
        json.put("category_name", "novel_channel");
        json.put("ad_position", adPosition);
        json.put("ad_type", "show");
        json.put("content_type", this.getContentType());
        json.put("is_novel", "1");
        json.put("is_novel_reader", "1");
        NovelDocker instance = NovelDocker.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "Docker.getInstance()");
        instance.getEventReporter().reportEventJson("show_novel_ad", json);
    }

    /**
     * Sends the same fields as reportShow plus clicked_content "other", as the event
     * "click_novel_ad".
     */
    public final void reportClick() throws JSONException {
        JSONObject json = new JSONObject();
        NovelClient2 client = this.clientRef.get();
        if (client != null) {
            NovelInfo novelInfo = client.getNovelInfo();
            if (novelInfo != null) {
                json.put("novel_id", novelInfo.getBookId());
                json.put("book_id", novelInfo.getBookId());
            }
        }
        NovelClient2 groupClient = this.clientRef.get();
        if (groupClient != null) {
            String groupId = groupClient.getGroupId();
            if (groupId != null) {
                json.put("group_id", groupId);
            }
        }
        String adPosition = Intrinsics.areEqual(this.adType, AdConfig.Companion.getPRE_AD_TAG()) ? "show_front" : "show_middle";
        json.put("category_name", "novel_channel");
        json.put("ad_position", adPosition);
        json.put("ad_type", "show");
        json.put("content_type", this.getContentType());
        json.put("is_novel", "1");
        json.put("is_novel_reader", "1");
        json.put("clicked_content", "other");
        NovelDocker instance = NovelDocker.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "Docker.getInstance()");
        instance.getEventReporter().reportEventJson("click_novel_ad", json);
    }

    /**
     * Carries the same payload as reportClick, but clicked_content holds msg and the event is
     * "feedback_page_click".
     */
    public final void reportFeedback(int index, String msg) {
        try {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            JSONObject json = new JSONObject();
            NovelClient2 client = this.clientRef.get();
            if (client != null) {
                NovelInfo novelInfo = client.getNovelInfo();
                if (novelInfo != null) {
                    json.put("novel_id", novelInfo.getBookId());
                    json.put("book_id", novelInfo.getBookId());
                }
            }
            NovelClient2 groupClient = this.clientRef.get();
            if (groupClient != null) {
                String groupId = groupClient.getGroupId();
                if (groupId != null) {
                    json.put("group_id", groupId);
                }
            }
            String adPosition = Intrinsics.areEqual(this.adType, AdConfig.Companion.getPRE_AD_TAG()) ? "show_front" : "show_middle";
            json.put("category_name", "novel_channel");
            json.put("ad_position", adPosition);
            json.put("ad_type", "show");
            json.put("content_type", this.getContentType());
            json.put("is_novel", "1");
            json.put("is_novel_reader", "1");
            json.put("clicked_content", msg);
            NovelDocker instance = NovelDocker.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "Docker.getInstance()");
            instance.getEventReporter().reportEventJson("feedback_page_click", json);
        } catch (Throwable error) {
            // Any failure, including a JSONException from put, is rethrown unchanged without a
            // throws clause on this method.
            throw rethrow(error);
        }
    }

    /**
     * override this method if need
     */
    public void onActivityAttached(Activity activity, NovelClient2 clientRef) {
        // The base version only checks that the client is non-null; activity is not checked.
        Intrinsics.checkParameterIsNotNull(clientRef, "client");
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
