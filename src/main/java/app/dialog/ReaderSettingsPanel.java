/*
 * Base class for the reader's settings menu dialog. Subclasses supply the layout, icons and
 * container setup, while this class keeps the page-turning and theme button groups, the icons and
 * the seek-bar thumb in step with the current theme and reader config. A button is shown as
 * selected when its view id matches the id chosen from a numeric theme or mode; unknown numbers
 * fall back to the first option. Chapter progress changes are debounced through a single
 * disposable, so only the latest request reaches onChapterProgressChanged. panelContainer must be
 * assigned before the group update methods run, because they look up their groups inside it.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.Action;
import com.bytedance.novel.proguard.AndroidSchedulers;
import com.bytedance.novel.proguard.Catalog;
import com.bytedance.novel.proguard.Consumer;
import com.bytedance.novel.proguard.Disposable;
import com.bytedance.novel.proguard.Logger3;
import com.bytedance.novel.proguard.ReaderConfig;
import com.bytedance.novel.proguard.ReaderMenuDialog;

import java.util.concurrent.TimeUnit;

public abstract class ReaderSettingsPanel extends ReaderMenuDialog {
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public ViewGroup panelContainer;

    /**
     * Pending progress subscription. Each changeChapterProgress call disposes the previous one
     * before replacing it.
     */
    protected Disposable chapterSubscription;

    public ReaderSettingsPanel(Activity activity, ReaderClient client) {
        super(activity, client);
    }

    @Override
    public abstract int getLayoutRes();

    /**
     * Hiding here only asks the subclass to refresh its content.
     */
    @Override
    public void hide() {
        refreshContent();
    }

    /**
     * A panel update refreshes only the page-turning group.
     */
    @Override
    public void updatePanel() {
        updatePageTurningMode();
    }

    protected abstract void refreshContent();

    protected abstract Drawable getBackgroundDrawable();

    /**
     * Looks up the back and more buttons inside hostView and sets icons that match the theme; both
     * ids must exist in hostView's layout.
     */
    protected void applyTopIcons(View hostView) {
        ImageView backButton = hostView.findViewById(R.id.back_button);
        ImageButton moreButton = hostView.findViewById(R.id.more_button);
        backButton.setImageDrawable(getBackIcon(getContext()));
        moreButton.setImageDrawable(getMoreIcon(getContext()));
    }

    /**
     * Each icon is placed above its label as the top compound drawable, at the drawable's
     * intrinsic size.
     */
    protected void applyBottomIcons(View hostView) {
        TextView catalogText = hostView.findViewById(R.id.catalog);
        TextView dayModeText = hostView.findViewById(R.id.day_mode);
        TextView settingText = hostView.findViewById(R.id.setting);
        catalogText.setCompoundDrawablesWithIntrinsicBounds(null, getCatalogIcon(getContext()), null, null);
        dayModeText.setCompoundDrawablesWithIntrinsicBounds(null, getDayModeIcon(getContext()), null, null);
        settingText.setCompoundDrawablesWithIntrinsicBounds(null, getSettingIcon(getContext()), null, null);
    }

    /**
     * The mode comes from the config's getPageHeight value: 1 is simulation, 2 sliding, 3
     * translation and 4 up-down, and any other value means simulation. In vertical mode the
     * selected state is still set, but every button is disabled and drawn at 0.5 alpha. Each child
     * gets a new background drawable for the current theme.
     */
    protected void updatePageTurningMode() {
        int mode = client.getReaderConfig().getPageHeight();
        int selectedId;
        switch (mode) {
            case 1:
                selectedId = R.id.page_turning_mode_simulation;
                break;
            case 2:
                selectedId = R.id.page_turning_mode_sliding;
                break;
            case 3:
                selectedId = R.id.page_turning_mode_translation;
                break;
            case 4:
                selectedId = R.id.page_turning_mode_up_down;
                break;
            default:
                selectedId = R.id.page_turning_mode_simulation;
                break;
        }
        boolean disablePageMode = client.getReaderConfig().isVertical();
        ViewGroup modeGroup = panelContainer.findViewById(R.id.page_turning_group);
        for (int i = 0; i < modeGroup.getChildCount(); i++) {
            View child = modeGroup.getChildAt(i);
            ViewCompat.setBackground(child, getPageTurningBackground(child.getContext()));
            child.setSelected(child.getId() == selectedId);
            child.setEnabled(!disablePageMode);
            child.setAlpha(disablePageMode ? 0.5f : 1.0f);
        }
    }


    protected abstract void updateDayNightViews(TextView catalogText, TextView dayModeText, int tintColor, boolean isNightMode);

    /**
     * Theme ids 1 to 5 map to the white, yellow, green, blue and black buttons, and any other id
     * selects white. A child is selected only if its id matches, so if no id matches, nothing is
     * selected.
     */
    protected void updateThemeSelection() {
        int selectedId;
        switch (getTheme()) {
            case 1:
                selectedId = R.id.theme_white;
                break;
            case 2:
                selectedId = R.id.theme_yellow;
                break;
            case 3:
                selectedId = R.id.theme_green;
                break;
            case 4:
                selectedId = R.id.theme_blue;
                break;
            case 5:
                selectedId = R.id.theme_black;
                break;
            default:
                selectedId = R.id.theme_white;
                break;
        }
        ViewGroup themeGroup = panelContainer.findViewById(R.id.theme_group);
        for (int i = 0; i < themeGroup.getChildCount(); i++) {
            View child = themeGroup.getChildAt(i);
            child.setSelected(child.getId() == selectedId);
        }
    }

    protected abstract void setupTopContainer(ViewGroup topContainer);

    protected abstract void setupContainer(ViewGroup container);

    protected abstract void refreshLayout();

    /**
     * Ids that are missing, or that point to something other than a TextView, are ignored.
     */
    protected void setTextColorOf(View host, int viewId, int color) {
        View target = host.findViewById(viewId);
        if (target instanceof TextView) {
            ((TextView) target).setTextColor(color);
        }
    }

    public void onSettingToggled(boolean isShowing) {
    }

    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public void onPageFlipToggled(boolean isPageFlip) {
    }

    public void onOptionToggled(boolean isShowing) {
    }

    protected abstract void bindCatalogView(View panel);

    protected abstract void attachTo(View panel, ViewGroup sidePanelContainer);

    public abstract Drawable getCatalogIcon(Context context);

    public abstract Drawable getDayModeIcon(Context context);

    public abstract Drawable getSettingIcon(Context context);

    protected abstract void onNightModeChanged(boolean isNightMode);

    protected abstract void setupThemeGroup(ViewGroup container);

    /**
     * Each arrow is enabled from its matching bound check against the current reader config.
     */
    protected void updateArrowStates(ImageView backArrow, ImageView forwardArrow) {
        backArrow.setEnabled(canGoPrevious());
        forwardArrow.setEnabled(canGoNext());
    }

    protected abstract View.OnClickListener createClickListener(int position);

    /**
     * The click compares position with the current theme and returns when they match, so tapping
     * the current item again does nothing. Otherwise setTheme stores the position before
     * onChapterSelected runs.
     */
    protected View.OnClickListener createChapterClickListener(final int position) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                if (position == getTheme()) {
                    return;
                }
                setTheme(position);
                onChapterSelected(position);
            }
        };
    }

    protected abstract void onChapterSelected(int position);

    /**
     * Any pending subscription is disposed first, even when the new request is then dropped
     * because it matches the current progress. Example: calls with 5, 6 and 7 within 200 ms leave
     * only the subscription for 7, which logs and forwards 7 on the main thread. A failure is only
     * logged.
     */
    public void changeChapterProgress(final int progress) {
        if (null != chapterSubscription && !chapterSubscription.isDisposed()) {
            chapterSubscription.dispose();
        }

        if (progress == getChapterProgress()) {
            return;
        }

        chapterSubscription = Catalog.getInstance().
            debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
            subscribe(new Action() {
                @Override
                public void run() {
                    Logger3.info("  change chapter progress = " + progress);
                    onChapterProgressChanged(progress);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Logger3.error("fail to change chapter error = " + throwable);
                }
            });
    }

    /**
     * No-op hook that subclasses override to apply the debounced progress.
     */
    protected void onChapterProgressChanged(int progress) {
    }

    /**
     * Themes 1 to 5 pick the matching thumb color; any other value uses white.
     */
    protected Drawable getSeekBarThumb() {
        Context context = getContext();
        switch (getTheme()) {
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_white);
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_black);
            default:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_white);
        }
    }

    /**
     * Theme 1 and any unknown value share the white back icon.
     */
    protected Drawable getBackIcon(Context context) {
        switch (getTheme()) {
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_black);
            default:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_white);
        }
    }

    /**
     * Only theme 5 uses the dark-theme icon.
     */
    protected Drawable getMoreIcon(Context context) {
        switch (getTheme()) {
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.icon_more_dark_theme);
            default:
                return ContextCompat.getDrawable(context, R.drawable.icon_more_normal_theme);
        }
    }

    /**
     * Uses the same 1 to 5 color mapping as the thumb, with white as the fallback.
     */
    public Drawable getPageTurningBackground(Context context) {
        switch (getTheme()) {
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_white);
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_black);
            default:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_white);
        }
    }

    /**
     * True when getPageMargin is above getTextIndent and one step of the config's getTheme value
     * still keeps it at or above that bound. Example: 20, 16 and step 2 give 18 >= 16, so true;
     * 17, 16 and step 2 give 15, so false.
     */
    public boolean canGoPrevious() {
        ReaderConfig config = client.getReaderConfig();
        int minSize = config.getPageMargin();
        int maxSize = config.getTextIndent();
        int step = config.getTheme();
        return minSize > maxSize && minSize - step >= maxSize;
    }

    /**
     * The same check upward: getPageMargin must be below getFontSize, and one step up must not
     * pass it. Example: 20, 24 and step 2 give 22 <= 24, so true; 23, 24 and step 2 give 25, so
     * false.
     */
    public boolean canGoNext() {
        ReaderConfig config = client.getReaderConfig();
        int maxSize = config.getPageMargin();
        int minSize = config.getFontSize();
        int step = config.getTheme();
        return maxSize < minSize && maxSize + step <= minSize;
    }
}
