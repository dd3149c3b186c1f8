/*
 * Shows short reader tips over a shared background and hides them again after a delay. The pager
 * reports the first and last chapter through FirstFinalListener, which routes into showTip.
 * showTip makes one tip view visible, hides the others and schedules a single hide runnable on the
 * main-thread handler under hideToken, so a newer tip cancels the older timer. setTheme recolors
 * the background's GradientDrawable through the handler, and onDestroy clears every pending
 * runnable.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.FirstFinalListener;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.novel.reader.view.tips.TipsPresenter;
import com.bytedance.novel.view.BasePresenter;

@Keep
public final class TipsPanel extends app.dialog.ReaderPanel
    implements FirstFinalListener {

    /**
     * Tips stay up for 1500 ms after the latest showTip call.
     */
    private final int delayMillis = 1500;
    private Handler handler;
    /**
     * Tags the hide runnables so showTip can cancel only those and leave other posted work alone.
     */
    private final Object hideToken = new Object();

    private ViewGroup rootView;
    private ViewGroup tipsBackground;
    /**
     * Tip views by index: 0 is the first-chapter tip and 1 is the shelf container. showTip indexes
     * into this array.
     */
    private View[] tipViews;

    public TipsPanel(Activity activity, ReaderClient client,
        ViewGroup view, NovelReaderView readerView) {
        super(activity, client);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(client, "client");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(readerView, "readerView");
        this.rootView = view;
        this.handler = new Handler(Looper.getMainLooper());

        BasePresenter presenter = new TipsPresenter(this);
        setPresenter(presenter);
        View tempTipsBackground = this.rootView.findViewById(R.id.novel_tips_bg);
        Intrinsics.checkExpressionValueIsNotNull(tempTipsBackground,
            "view.findViewById(R.id.novel_tips_bg)");
        this.tipsBackground = (ViewGroup) tempTipsBackground;
        View firstChapterTip = this.rootView.findViewById(R.id.novel_tips_first_chapter);
        Intrinsics.checkExpressionValueIsNotNull(firstChapterTip,
            "view.findViewById(R.id.novel_tips_first_chapter)");
        View shelfTip = this.rootView.findViewById(R.id.novel_tip_shelf_container);
        Intrinsics.checkExpressionValueIsNotNull(shelfTip,
            "view.findViewById(R.id.novel_tip_shelf_container)");
        this.tipViews = new View[] {
            firstChapterTip,
            shelfTip
        };
        // Registering this panel with the pager is what routes first- and last-chapter events into
        // the tips.
        readerView.getPager().setFirstFinalListener(this);
    }


    public static final ViewGroup getTipsBackground(TipsPanel panel) {
        return panel.tipsBackground;
    }

    public static final View[] getTipViews(TipsPanel panel) {
        return panel.tipViews;
    }

    /**
     * An index outside 0 to length-1 is ignored with no visibility change. Example: showTip(0,
     * text) on the two-tip array shows tip 0 and sets its text if it is a TextView, hides tip 1,
     * and hides everything 1500 ms later.
     */
    public final void showTip(int index, String data) {
        boolean visible = true;
        if (index < 0 || tipViews.length <= index) {
            visible = false;
        }
        if (!visible)
            return;

        showBackground();

        // Drops any earlier hide timer, so the delay restarts from this call.
        handler.removeCallbacksAndMessages(hideToken);
        View[] views = tipViews;
        int i = 0;
        for (View item : views) {
            int itemIndex = i++;

            if (itemIndex == index) {

                // Text is set only when the view was not already visible, so a repeat call for a
                // tip that is still showing keeps the old text.
                if (item.getVisibility() != View.VISIBLE) {
                    item.setVisibility(View.VISIBLE);

                    if (item instanceof TextView) {
                        ((TextView) item).setText(data);
                    }

                    item.invalidate();
                    item.requestLayout();
                }
            } else {

                if (item.getVisibility() != View.GONE) {
                    item.setVisibility(View.GONE);
                }
            }
        }
        hideTipsAfter(delayMillis);
    }

    /**
     * The hide is scheduled at the current uptime plus millis, for example 10000 + 1500 = 11500.
     * Nothing is scheduled while the background is gone, which is why showTip makes it visible
     * first.
     */
    public final void hideTipsAfter(int millis) {
        if (tipsBackground.getVisibility() != View.GONE) {
            handler.postAtTime(new Runnable() {
                public final void run() {
                    getTipsBackground(TipsPanel.this).setVisibility(View.GONE);
                    View[] views = getTipViews(TipsPanel.this);
                    int count = views.length;

                    for (int i = 0; i < count; ++i) {
                        View it = views[i];
                        it.setVisibility(View.GONE);
                    }
                }
            }, hideToken, SystemClock.uptimeMillis() + (long) millis);
        }
    }

    public final void showBackground() {
        if (tipsBackground.getVisibility() != View.VISIBLE) {

            tipsBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFirstChapter() {
        showTip(0, rootView.getContext().getString(R.string.tips_first_chapter));
    }

    @Override
    public void onLastChapter() {
        // The last-chapter message also uses slot 0, the first-chapter tip view.
        showTip(0, rootView.getContext().getString(R.string.tips_last_chapter));
    }

    /**
     * Theme 5 uses a fixed dark color at alpha (int)(255 * 0.9) = 229, and other themes use table
     * tag 1 at 0.8. The color is applied through the handler, and only when the background
     * drawable is a GradientDrawable.
     */
    @Override
    public void setTheme(int theme) {
        super.setTheme(theme);
        int color;

        if (theme == 5) {
            color = ColorUtils.setAlphaComponent(
                Color.parseColor("#434447"), (int) (255.0f * 0.9f));
        } else {
            color = getThemeColor(1, 0.8f);
        }

        handler.post(new Runnable() {
            public final void run() {
                if (getTipsBackground(TipsPanel.this) != null) {
                    Drawable drawable = getTipsBackground(TipsPanel.this).getBackground();
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setColor(color);
                        getTipsBackground(TipsPanel.this).setBackgroundDrawable(drawable);
                    }
                }
            }
        });
    }

    /**
     * After the base cleanup, every pending runnable is removed, hide timers and theme updates
     * alike.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
