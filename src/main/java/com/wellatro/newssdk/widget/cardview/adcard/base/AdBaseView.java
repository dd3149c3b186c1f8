/*
 * Base ad card view that is itself the AdView it exposes. It inflates a subclass layout into
 * itself, fills title, source, count, tag and logo from an AdData, and lets a subclass draw the
 * rest in bindTemplate. Attaching to a window drives the cycle: it registers the package-change
 * receiver and lifecycle observer, rebinds the current adData, fires the show listener and show
 * report, and starts the report timer; detaching undoes the registrations and stops the timer.
 * Clicks on the toggle open the dislike popup, and other clicks report and open the landing page.
 * adData must be set through bindAd or setAdvertisementCard before the view is attached.
 */
package com.wellatro.newssdk.widget.cardview.adcard.base;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.R;
import com.wellatro.newssdk.receiver.PackageChangeReceiver;

import app.dialog.AdAppContextHolder;
import app.dialog.AdDislike;
import app.dialog.AdDislikePopup;
import app.dialog.AdLogger;
import app.dialog.AdRenderer;
import app.dialog.AdReportTimer;
import app.dialog.AdTemplate;
import app.dialog.AdTracker;
import app.dialog.AdView;
import app.dialog.ScreenUtils;

public abstract class AdBaseView extends FrameLayout implements View.OnClickListener,View.OnTouchListener, LifecycleObserver, AdView {

    /**
     * 广告数据
     */
    public AdData adData;//广告的数据实体类
    /**
     * Created lazily by obtainRenderer and reused across later binds.
     */
    protected AdRenderer renderer;//广告落地页跳转
    /**
     * 广告展示与点击的回调
     */
    protected AdView.AdViewListener showListener;
    protected View contentView;//外部传入的视图
    protected PackageChangeReceiver packageReceiver;
    private IntentFilter packageFilter;
    /**
     * 广告模板的样式
     */
    protected int templateType = AdTemplate.TYPE_DEFAULT;

    protected TextView tagView;

    /**
     * 是否设置了tag样式
     */
    protected boolean tagStyled = false;

    protected TextView sourceView;

    protected View tencentLogoView;

    protected TextView countView;

    protected TextView dateView;

    protected TextView titleView;

    protected View toggleView;

    protected View bottomPanel;

    private AdDislike.DislikeListener dislikeCallback;

    /**
     * Stored as a tag under R.id.ydsdk_ad_view_report on this view and on contentView; bindAd
     * gives it the current AdData, and attach and detach start and stop it.
     */
    protected AdReportTimer reportTimer;


    public AdBaseView(Context context, View convertView) {
        super(context);
        this.contentView = convertView;//itemView
        initView();
    }

    protected void initView() {
        // Inflating with attachToRoot true returns this view itself, so the tag and listeners
        // below are set on the AdBaseView, and the findViewById calls search the inflated
        // children.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        reportTimer = new AdReportTimer();//创建广告打点的类
        if (contentView != null) {
            contentView.setTag(R.id.ydsdk_ad_view_report, reportTimer);
        }
        view.setTag(R.id.ydsdk_ad_view_report, reportTimer);
        packageReceiver = new PackageChangeReceiver();//应用安装变化的广播接收器
        packageFilter = new IntentFilter();//广播消息的过滤器
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package add, replace and remove broadcasts carry a package: data URI, so without this
        // scheme the filter would match none of them.
        packageFilter.addDataScheme("package");
        // The receiver is registered while the view is attached to a window.
        view.setOnClickListener(this);
        view.setOnTouchListener(this);

        titleView = view.findViewById(R.id.title);
        tagView = view.findViewById(R.id.tag);
        sourceView = view.findViewById(R.id.source);

        tencentLogoView = view.findViewById(R.id.ad_tencent_logo);
        countView = view.findViewById(R.id.txtCount);
        //不感兴趣按钮
        initToggle();
        //具体广告布局
        bottomPanel = findViewById(R.id.bottom_ad_panel);
    }

    /**
     * 不喜欢按钮
     */
    private void initToggle() {
        toggleView = findViewById(R.id.btnToggle);
        if (toggleView != null) {
            toggleView.setOnClickListener(this);
        }
    }

    private void updateTemplate(AdData adData) {
        // Only a FrameLayout bottom panel gets a new template view; templateType is updated either
        // way.
        if (bottomPanel instanceof FrameLayout) {
            ((FrameLayout) bottomPanel).removeAllViews();
            View templateView = AdTemplate.createView(getContext(), adData);
            ((FrameLayout) bottomPanel).addView(templateView);//设置广告的视图模板
            bottomPanel.setOnClickListener(this);//点击事件
            bottomPanel.setOnTouchListener(this);
        }
        templateType = AdTemplate.getViewType(adData);//记录当前模板的样式
        // The new template may bring its own tag, source, date and toggle views, so these are
        // looked up again; titleView and countView keep the ones found in initView.
        findTextViews(); //重新获取模板中的TextView控件
        initToggle();
    }

    /**
     * 提供模板布局填充
     */
    protected abstract int getLayoutId();


    /**
     * 外露的广告view视图，可以直接拿去做其他应用
     *
     * @return 广告视图
     */
    @Override
    public View getAdView() {
        // The view itself is the ad view that AdBaseCard moves into its container.
        return AdBaseView.this;
    }


    protected void findTextViews() {
        tagView = findViewById(R.id.tag);
        sourceView = findViewById(R.id.source);
        dateView = findViewById(R.id.date);
    }

    /**
     * 上报
     */
    public void reportClick() {
        reportTimer.reportClick();
    }

    protected void showDislike(View parentView, View view) {
        AdDislikePopup popup = new AdDislikePopup(getContext(), adData);
        popup.setOnDismissListener(new AdDislikePopup.OnDismissListener() {
            @Override
            public void onDismiss(boolean hasReason) {
                // Dismissal calls dislikeCallback whether or not a reason was chosen; in
                // AdBaseCard that removes the row.
                if (dislikeCallback != null) {
                    dislikeCallback.onDislike();
                }
            }
        }).setOnReasonSelectedListener(new AdDislikePopup.OnReasonSelectedListener() {
            @Override
            public void onReasonSelected(String reasonId, String reasonDesc) {
                // Reasons with an empty id are not reported.
                if (TextUtils.isEmpty(reasonId)) return;
                AdTracker.reportDislike(adData, reasonId, reasonDesc);
            }
        });
        popup.show(parentView, view);
    }

    /**
     * 广告绑定
     *
     * @param ad 信息流单支广告实体类
     */
    public void bindAd(AdData ad) {
        this.adData = ad;
        // When the template type matches the last bind, the existing layout is reused and only
        // refilled.
        if (templateType != AdTemplate.getViewType(ad)) {//判断是否需要重新创建视图view
            updateTemplate(ad);
        }
        // Subclass content is bound first; the shared fields below are then written over it.
        bindTemplate();
        reportTimer.setAdData(adData);//传入广告实体类用于打点
        adData.state = -1;
        if (toggleView != null) {
            // Toggle visibility depends only on the template id, as decided by shouldShowToggle.
            if (shouldShowToggle()) {
                toggleView.setVisibility(VISIBLE);
            } else {
                toggleView.setVisibility(GONE);
            }
        }
        //设置adData数据源
        if (sourceView != null) {//广告来源
            // Text is cleared first so a recycled view drops the previous ad's source; a null,
            // empty or whitespace-only source such as "  " leaves it blank.
            sourceView.setText("");
            if (!TextUtils.isEmpty(adData.source) && !TextUtils.isEmpty(adData.source.trim())) {
                sourceView.setText(adData.source);
            }
        }
        // displayTitle wins over title. For example, displayTitle "" and title "Sale" shows
        // "Sale"; the view is hidden only when both are empty.
        if (titleView != null) {//标题
            if (!TextUtils.isEmpty(adData.displayTitle)) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(adData.displayTitle);
            } else if (TextUtils.isEmpty(adData.title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
                titleView.setText(adData.title);
            }
        }
        // Count is set and shown only when non-empty; otherwise the view is left as it was.
        if (countView != null && !TextUtils.isEmpty(adData.count)) {//计数
            countView.setText(adData.count);
            countView.setVisibility(VISIBLE);
        }
        // Templates of TYPE_NO_TAG skip the whole tag block.
        if (AdTemplate.getViewType(adData) != AdTemplate.TYPE_NO_TAG && tagView != null) {//广告标签
            if (adData.hideTag) {
                tagView.setVisibility(GONE);
                if (sourceView != null) {
                    // With the tag hidden, source's left padding is set to 0 and the other sides
                    // keep their values.
                    sourceView.setPadding(0, sourceView.getPaddingTop(), sourceView.getPaddingRight(), sourceView.getPaddingBottom());
                }
            } else {
                tagView.setVisibility(VISIBLE);
                if (sourceView != null) {
                    // With the tag shown, source gets a 9dp left padding converted to pixels; for
                    // example, density 3.0 gives 27 px.
                    sourceView.setPadding((int) (9.0F * ScreenUtils.getDensity()), sourceView.getPaddingTop(), sourceView.getPaddingRight(), sourceView.getPaddingBottom());
                }
                // An empty tag is replaced by the default string and written back into adData, so
                // later binds of the same data see the default.
                adData.tag = TextUtils.isEmpty(adData.tag) ? getResources().getString(R.string.ydsdk_ad_default_tag) : adData.tag;//是否为空，赋予默认值
                tagView.setText(adData.tag);//广告的标签文本
                // Unless a subclass has set tagStyled, every bind applies the color from
                // getTagColor, zero padding, and wrap-width, match-height layout params.
                if (!tagStyled) {
                    tagView.setTextColor(getTagColor());
                    tagView.setPadding(0, 0, 0, 0);
                    ViewGroup.LayoutParams params = tagView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    tagView.setLayoutParams(params);
                }

            }
        }
        // The logo view is shown only when AdData's static check accepts this ad, and hidden
        // otherwise.
        if (AdData.isTencentAd(adData)) {
            if (tencentLogoView != null) {
                tencentLogoView.setVisibility(VISIBLE);
            }
        } else {
            if (tencentLogoView != null) {
                tencentLogoView.setVisibility(GONE);
            }
        }
    }

    public abstract void bindTemplate();

    public AdRenderer obtainRenderer(AdData adData) {
        // The first call creates the renderer, and later calls update the same one with the new
        // data, so each view keeps a single renderer.
        if (renderer == null) {
            renderer = AdRenderer.create(adData);
        } else {
            renderer.update(adData);
        }
        return renderer;
    }

    /**
     * 生命周期暂停时回调，子类可覆写
     */
    protected void onPaused() {
    }

    protected void onResumed() {

    }

    /**
     * 外露
     *
     * @return 广告模板id
     */
    public int getAdTemplateId() {
        // Returns 0 when no ad is bound.
        return adData != null ? adData.getTemplateId() : 0;
    }

    /**
     * 外露
     *
     * @return 广告id
     */
    public long getAid() {
        // Returns 0 when no ad is bound.
        return adData != null ? adData.getAid() : 0;
    }


    protected int getTagColor() {
        // Starts from the color resource and replaces it with adData.tagColor when that parses,
        // e.g. "#FF3300". An unparsable value is logged and the default is kept; adData must be
        // non-null.
        int tagColor = AdAppContextHolder.getContext().getResources().getColor(R.color.ydsdk_ad_tag_text);
        if (!TextUtils.isEmpty(adData.tagColor)) {
            try {
                tagColor = Color.parseColor(adData.tagColor);
            } catch (Exception e) {
                Log.e("AdvertisementLog", "Can't parse color : " + adData.tagColor + " for AdCard " + adData.toString());
            }
        }
        return tagColor;
    }

    private boolean shouldShowToggle() {
        // A null adData gives -1, which matches none of the listed ids, so the toggle is hidden.
        int templateId = adData == null ? -1 : adData.getTemplateId();
        return templateId == 3
                || templateId == 4
                || templateId == 40
                || templateId == 15
                || templateId == 126
                || templateId == 131
                || templateId == 140
                || templateId == 7
                || templateId == 207;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdLogger.log("AdBaseView", "onAttachedToWindow");
        // Registered here and unregistered in onDetachedFromWindow. The two must stay paired,
        // since unregistering a receiver that is not registered throws.
        getContext().registerReceiver(packageReceiver, packageFilter);
        registerLifecycle();
        // Rebinds on every attach, so adData must already be set, because bindAd dereferences it.
        bindAd(adData);
        if (showListener != null) {
            showListener.onAdShow(getAdView(), adData.getTemplateId());
        }
        AdTracker.reportShow(adData);
        reportTimer.start(1000);
    }

    @Override
    public void onClick(View view) {
        // The toggle opens the dislike popup anchored on this view and the toggle; any other
        // click, on the root or the bottom panel, counts as an ad click.
        if (view.getId() == R.id.btnToggle) {
            showDislike(AdBaseView.this, toggleView);
        } else {
            if (showListener != null) {
                showListener.onAdClick(getAdView(), adData.getTemplateId());
            }
            reportClick();
            openLandingPage();//落地页跳转
        }
    }


    protected void openLandingPage() {
        obtainRenderer(adData).openLandingPage(getContext());
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reverses each registration made in onAttachedToWindow.
        getContext().unregisterReceiver(packageReceiver);
        unregisterLifecycle();
        reportTimer.stop();

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and click handling still runs.
        return false;
    }

    private void registerLifecycle() {
        // Only a LifecycleOwner context delivers resume and pause; with any other context the
        // hooks never run.
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    private void unregisterLifecycle() {
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Forwards lifecycle events to the overridable onResumed and onPaused hooks while the view is
     * attached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        onResumed();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        onPaused();
    }

    public void setOnShowAdViewListener(AdView.AdViewListener listener) {
        this.showListener = listener;
    }

    @Override
    public void setDislikeCallback(AdDislike.DislikeListener callback) {
        this.dislikeCallback = callback;
    }

    /**
     * 设置广告数据
     */
    public void setAdvertisementCard(AdData cardItem) {
        // Only stores the data; nothing is redrawn until the next bindAd or attach.
        this.adData = cardItem;
    }


}
