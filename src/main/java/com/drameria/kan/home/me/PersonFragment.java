/*
 * Shows the user's profile and balances alongside two grids of withdrawal options, cash and gold,
 * and starts a withdrawal for the chosen option. When the page becomes visible, or an account
 * change or a bus event asks for it, requestExtractDashboard posts one dashboard request at a
 * time. The response fills both lists, preselects an option from the entry route and the server's
 * enter tags, and then updateTipViews draws that option's progress tip and the pointing guide. The
 * grid click listeners, the parser and the withdraw handler share the selection through
 * selectedType and selectedIndex. onCreateView registers with AccountManager and the event bus,
 * and onDestroyView removes both registrations and stops the guide animation.
 */
package com.drameria.kan.home.me;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melneza.retrofithttp.GsonUtils;
import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.exception.ApiException;
import com.cwei.duodu.R;
import com.drameria.kan.customview.GridSpacingItemDecoration;
import com.drameria.kan.home.HomeActivity;
import com.drameria.kan.home.me.cash.CashingInfoAdapter;
import com.drameria.kan.home.me.cash.GoldInfoAdapter;
import com.drameria.kan.home.me.cash.ExtraCashEntity;
import com.drameria.kan.home.me.cash.ExtraCashEntity.DataBean;
import com.drameria.kan.home.me.cash.ExtraCashEntity.DataBean.ExtractCashBean;
import com.drameria.kan.home.me.cash.ExtraCashEntity.DataBean.ExtractGoldCoinBean;
import com.drameria.kan.home.me.setting.PersonalSettingsActivity;
import com.drameria.kan.home.me.withdraw.CashingRecordActivity;
import com.lannevel.box.fragment.BaseFragment;
import com.lannevel.box.message.PersonRefreshMessageEvent;

import app.dialog.AccountManager;
import app.dialog.ApiCallback;
import common.ContextHolder;
import common.DebugLogger;
import app.dialog.DialogHelper;
import app.dialog.EventBus;
import app.dialog.EventTracker;
import app.dialog.FragmentBarHelper;
import app.dialog.ImageLoader;
import common.NetworkChecker;
import app.dialog.StringUtil;
import app.dialog.Subscribe;
import common.WithdrawHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Also serves as the AccountManager listener. accountStateChange fetches the dashboard again,
 * while updateAccountInfo and addMoneyListener only redraw balances and profile from values
 * AccountManager already holds.
 */
public class PersonFragment extends BaseFragment implements OnClickListener, AccountManager.AccountListener {
    private TextView cashAmountText;
    private TextView goldAmountText;
    private TextView userNameText;
    private TextView userIdText;
    private TextView userLevelText;
    private TextView cashingNoticeText;
    private TextView cashTitleText;
    private TextView goldTitleText;
    private TextView cashTipTitleText;
    private TextView cashTipHeadText;
    private TextView cashProgressText;
    private TextView cashTipEndText;
    private TextView goldTipTitleText;
    private TextView goldTipHeadText;
    private TextView goldProgressText;
    private TextView goldTipEndText;
    private TextView cashingButton;
    private ImageView userAvatarImage;
    private ImageView bottomAvatarImage;
    private ImageView bindWxButton;
    private ImageView guideWithdrawImage;
    private AnimatorSet guideAnimatorSet;
    private RelativeLayout cashLayout;
    private RelativeLayout cashTipLayout;
    private RelativeLayout goldLayout;
    private RelativeLayout goldTipLayout;
    private RelativeLayout recordLayout;
    private RelativeLayout settingLayout;
    private NestedScrollView contentScrollView;
    private LinearLayout netEmptyLayout;
    private View cashEndView;
    private View goldEndView;
    private View rootView;
    private ProgressBar cashProgressBar;
    private ProgressBar goldProgressBar;
    private RecyclerView cashingRecyclerView;
    private RecyclerView goldRecyclerView;
    private GridLayoutManager cashLayoutManager;
    private GridLayoutManager goldLayoutManager;
    private CashingInfoAdapter cashingAdapter;
    private GoldInfoAdapter goldAdapter;
    /**
     * Backing rows for the two grids. Each successful response clears and refills them, rather
     * than assigning new lists, and then notifies the matching adapter.
     */
    private ArrayList<ExtraCashEntity.DataBean.ExtractCashBean.ExtractListBean> cashList = new ArrayList<>();
    private ArrayList<ExtraCashEntity.DataBean.ExtractGoldCoinBean.ExtractListBean> goldList = new ArrayList<>();
    /**
     * Last parsed dashboard. It stays null until the first response with code 1, and
     * updateTipViews does nothing while it is null.
     */
    private ExtraCashEntity extraCashData;
    /**
     * A value of 1 means the cash grid holds the selection and 2 means the gold grid.
     * selectedIndex is a position in that grid's list, and both are read by updateTipViews and
     * handleWithdrawClick.
     */
    private int selectedType = 1;
    private int selectedIndex = 0;
    /**
     * Always gives two decimals: 1.5 formats as 1.50 and 2 as 2.00.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Entry-route markers set through onMessageEvent. A value of 2 in either one makes the next
     * parse preselect the first gold option. fromTitle returns to 1 once it has been used, and
     * fromTitleOtherPage returns to 1 when the page is hidden.
     */
    private int fromTitle = 1;
    private int fromTitleOtherPage = 1;
    /**
     * Keeps dashboard requests from overlapping. It is set before the post and cleared on error or
     * at the start of success handling, so a call made in between is dropped, not queued.
     */
    protected AtomicBoolean requestRunning = new AtomicBoolean(false);

    @Override
    public void setTitleDesc() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_personal, container, false);
        initViews();
        // Each of these registrations is undone in onDestroyView, so a view that is created again
        // registers once more rather than twice.
        registerAccountListener();
        EventBus.getDefault().register(this);
        return rootView;
    }

    private void initViews() {
        guideWithdrawImage = rootView.findViewById(R.id.iv_guide_withdraw);
        contentScrollView = rootView.findViewById(R.id.layout_content);
        netEmptyLayout = rootView.findViewById(R.id.layout_net_empty);
        bottomAvatarImage = rootView.findViewById(R.id.user_img_bottom);
        userNameText = rootView.findViewById(R.id.user_name);

        cashingRecyclerView = rootView.findViewById(R.id.grid_cashing);
        cashingAdapter = new CashingInfoAdapter(getActivity(), cashList);
        cashingAdapter.setOnItemClickListener(new CashingInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selecting in one grid clears the other by setting its index to -1. Only one
                // option across both grids looks selected before the tip is redrawn.
                selectedType = 1;
                selectedIndex = position;
                cashingAdapter.setSelectedIndex(position);
                goldAdapter.setSelectedIndex(-1);
                updateTipViews();
            }
        });
        // Three columns, the same count that is passed to the spacing decoration below.
        cashLayoutManager = new GridLayoutManager(getActivity(), 3);
        cashLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cashingRecyclerView.setLayoutManager(cashLayoutManager);
        cashingRecyclerView.setAdapter(cashingAdapter);
        cashingRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getContext().getResources().getDimensionPixelSize(R.dimen.lottery_guess_small_item), true));

        goldRecyclerView = rootView.findViewById(R.id.grid_golding);
        goldAdapter = new GoldInfoAdapter(getActivity(), goldList);
        goldAdapter.setOnItemClickListener(new GoldInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Mirror of the cash listener: the gold grid takes the selection and the cash grid
                // is cleared.
                selectedType = 2;
                selectedIndex = position;
                cashingAdapter.setSelectedIndex(-1);
                goldAdapter.setSelectedIndex(position);
                updateTipViews();
            }
        });
        goldLayoutManager = new GridLayoutManager(getActivity(), 3);
        goldLayoutManager.setOrientation(RecyclerView.VERTICAL);
        goldRecyclerView.setLayoutManager(goldLayoutManager);
        goldRecyclerView.setAdapter(goldAdapter);
        goldRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getContext().getResources().getDimensionPixelSize(R.dimen.lottery_guess_small_item), true));

        cashLayout = rootView.findViewById(R.id.rl_cash);
        cashTipLayout = rootView.findViewById(R.id.rl_cash_tip);
        cashTipTitleText = rootView.findViewById(R.id.cash_tip_title);
        cashTipHeadText = rootView.findViewById(R.id.cash_tip_head);
        cashProgressText = rootView.findViewById(R.id.tv_cash_progress);
        cashTipEndText = rootView.findViewById(R.id.cash_tip_end);
        cashProgressBar = rootView.findViewById(R.id.cash_progress);
        cashEndView = rootView.findViewById(R.id.cash_end_view);
        cashTitleText = rootView.findViewById(R.id.tv_cash_title);

        goldLayout = rootView.findViewById(R.id.rl_gold);
        goldTipLayout = rootView.findViewById(R.id.rl_gold_tip);
        goldTipTitleText = rootView.findViewById(R.id.gold_tip_title);
        goldTipHeadText = rootView.findViewById(R.id.gold_tip_head);
        goldProgressText = rootView.findViewById(R.id.tv_gold_progress);
        goldTipEndText = rootView.findViewById(R.id.gold_tip_end);
        goldProgressBar = rootView.findViewById(R.id.gold_progress);
        goldEndView = rootView.findViewById(R.id.gold_end_view);
        goldTitleText = rootView.findViewById(R.id.tv_gold_title);

        cashAmountText = rootView.findViewById(R.id.tv_cash);
        goldAmountText = rootView.findViewById(R.id.tv_gold_2);
        cashingNoticeText = rootView.findViewById(R.id.txt_cashing_notice);
        cashingButton = rootView.findViewById(R.id.tv_cashing);
        // The button handles its presses itself. It shrinks to 80% on down and restores on up, and
        // it returns true so it consumes every touch event of the gesture.
        cashingButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cashingButton.animate().scaleX(0.8F).scaleY(0.8F).setDuration(100L).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        cashingButton.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).start();
                        // The withdraw action runs 100 ms after release, the same length as the
                        // scale-back animation, so the button can settle before a dialog or screen
                        // opens.
                        cashingButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventTracker.trackEvent("withdraw_click", null);
                                // Only a logged-in, non-guest account may withdraw; any other
                                // account gets DialogHelper's login dialog instead.
                                if (AccountManager.getInstance().isLogin() && !AccountManager.getInstance().isGuest()) {
                                    handleWithdrawClick();
                                } else {
                                    DialogHelper.showWxLoginDialog(getActivity(), true);
                                }

                            }
                        }, 100L);
                }

                return true;
            }
        });
        userAvatarImage = rootView.findViewById(R.id.user_img);
        userIdText = rootView.findViewById(R.id.user_id);
        userLevelText = rootView.findViewById(R.id.user_level);
        recordLayout = rootView.findViewById(R.id.rl_record);
        recordLayout.setOnClickListener(this);
        settingLayout = rootView.findViewById(R.id.rl_setting);
        settingLayout.setOnClickListener(this);
        bindWxButton = rootView.findViewById(R.id.bind_wx_btn);
        // Fills balances and profile at once from AccountManager, before any dashboard response
        // arrives.
        refreshUserInfo();
        bindWxButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showWxLoginDialog(getActivity(), true);
            }
        });
    }

    private void startGuideAnimation() {
        // Any running set is cancelled first, so repeated calls from updateTipViews replace the
        // pulse instead of stacking animations.
        guideWithdrawImage.setVisibility(View.VISIBLE);
        if (guideAnimatorSet != null) {
            guideAnimatorSet.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        guideAnimatorSet = animatorSet;
        // Pulses from 1.0 to 1.15 and back on both axes, repeating until the set is cancelled.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(guideWithdrawImage, "scaleX", new float[]{1.0F, 1.15F, 1.0F});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(guideWithdrawImage, "scaleY", new float[]{1.0F, 1.15F, 1.0F});
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // The duration set on the AnimatorSet applies to both children, so each pulse cycle lasts
        // 500 ms and decelerates over that cycle.
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // Raised above its siblings so the pulsing image draws over the content next to it.
        guideWithdrawImage.bringToFront();
        animatorSet.start();
    }

    private void stopGuideAnimation() {
        // Cancelling ends the infinite repeats, and clearing the field makes the next start build
        // a fresh set.
        if (guideAnimatorSet != null) {
            guideAnimatorSet.cancel();
            guideAnimatorSet = null;
        }
        // Null-checked because it can run from updateTipViews; it hides the guide only when it is
        // showing.
        if (guideWithdrawImage != null && guideWithdrawImage.getVisibility() == View.VISIBLE) {
            guideWithdrawImage.clearAnimation();
            guideWithdrawImage.setVisibility(View.GONE);
        }

    }

    /**
     * Switches between the content and the no-network panel. Every view is null-checked before
     * use.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            if (cashingButton != null) {
                cashingButton.setVisibility(View.GONE);
            }

            if (guideWithdrawImage != null) {
                guideWithdrawImage.setVisibility(View.GONE);
            }

            if (contentScrollView != null) {
                contentScrollView.setVisibility(View.GONE);
            }

            if (netEmptyLayout != null) {
                netEmptyLayout.setVisibility(View.VISIBLE);
                // Tapping the empty panel retries: it requests the dashboard again and asks
                // AccountManager to refresh the account.
                netEmptyLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestExtractDashboard("");
                        AccountManager.getInstance().refreshAccount();
                    }
                });
            }
        } else {
            // The guide image is not restored here; updateTipViews decides on it after a
            // successful parse.
            if (cashingButton != null) {
                cashingButton.setVisibility(View.VISIBLE);
            }

            if (contentScrollView != null) {
                contentScrollView.setVisibility(View.VISIBLE);
            }

            if (netEmptyLayout != null) {
                netEmptyLayout.setVisibility(View.GONE);
            }
        }

    }

    private void refreshUserInfo() {
        AccountManager accountManager = AccountManager.getInstance();
        // Cash shows with a leading space and two decimals, so 1.5 becomes " 1.50". The gold
        // balance is divided by 10000 before formatting, so 25000 shows as 2.50.
        cashAmountText.setText(" " + moneyFormat.format(accountManager.getCashBalance()));
        goldAmountText.setText(moneyFormat.format(accountManager.getGoldBalance() / 10000.0F));
        ImageLoader.load(userAvatarImage, AccountManager.getInstance().getAvatarUrl(), R.drawable.avatar_default);
        this.userIdText.setText("ID:" + AccountManager.getInstance().getUserId());
        // Logged-in non-guest accounts see the bottom avatar and name, and all others see only the
        // bind button. updateUserInfoVisibility repeats this after each dashboard load.
        if (AccountManager.getInstance().isLogin() && !AccountManager.getInstance().isGuest()) {
            bottomAvatarImage.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);
            this.bindWxButton.setVisibility(View.GONE);
            ImageLoader.load(this.bottomAvatarImage, AccountManager.getInstance().getAvatarUrl(), R.drawable.avatar_default);
            userNameText.setText(AccountManager.getInstance().getUserName());
        } else {
            bindWxButton.setVisibility(View.VISIBLE);
            bottomAvatarImage.setVisibility(View.GONE);
            userNameText.setVisibility(View.GONE);
        }

    }

    private void registerAccountListener() {
        AccountManager.getInstance().addAccountListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLogger.d("PersonFragment", "setUserVisibleHint isVisible " + isVisibleToUser + " fromTitle " + fromTitle);
        // Becoming visible fetches the dashboard and records this page as index 3 in HomeActivity.
        // Becoming hidden resets fromTitleOtherPage, so a route marker from another page only
        // affects the visit that follows it.
        if (isVisibleToUser) {
            requestExtractDashboard("");
            HomeActivity.visiblePageIndex = 3;
        } else {
            fromTitleOtherPage = 1;
        }

        // Runs on both transitions, but refreshIfVisible only acts while the hint is true.
        this.refreshIfVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.d("PersonFragment", "onResume " + getUserVisibleHint());
        refreshIfVisible();
        // Avatar and ID are reloaded only while this page is the visible one; balances are left to
        // the account listener callbacks.
        if (getUserVisibleHint()) {
            ImageLoader.load(this.userAvatarImage, AccountManager.getInstance().getAvatarUrl(), R.drawable.avatar_default);
            this.userIdText.setText("ID:" + AccountManager.getInstance().getUserId());
        }

    }

    @Override
    public void onDestroyView() {
        // Drops both registrations made in onCreateView, so callbacks stop reaching a destroyed
        // view, and cancels the infinitely repeating guide animation.
        super.onDestroyView();
        AccountManager.getInstance().removeAccountListener(this);
        EventBus.getDefault().unregister(this);
        stopGuideAnimation();
    }

    /**
     * Delivered on the main thread, so it can touch views directly. Code 0 fetches the dashboard
     * again. Code 1 stores a non-zero vaule in fromTitle, and code 3 stores it in
     * fromTitleOtherPage. Code 4 stores it in fromTitle and then fetches, so the new route applies
     * in that same parse. Code 2 and any other code are ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(PersonRefreshMessageEvent event) {
        switch(event.code) {
            case 0:
                DebugLogger.d("PersonFragment", "PersonRefreshMessageEvent " + getUserVisibleHint());
                requestExtractDashboard("");
                break;
            case 1:
                // A vaule of 0 leaves the current marker unchanged.
                if (event.vaule != 0) {
                    DebugLogger.d("PersonFragment", "onMessageEvent fromTitle " + event.vaule);
                    this.fromTitle = event.vaule;
                }
                break;
            case 2:
            default:
                break;
            case 3:
                if (event.vaule != 0) {
                    DebugLogger.d("PersonFragment", "onMessageEvent fromTitleOtherPage " + event.vaule);
                    this.fromTitleOtherPage = event.vaule;
                }
                break;
            case 4:
                if (event.vaule != 0) {
                    DebugLogger.d("PersonFragment", "onMessageEvent fromTitle " + event.vaule);
                    this.fromTitle = event.vaule;
                }

                requestExtractDashboard("");
        }

    }

    @Override
    public void refreshRedPot() {
    }

    @Override
    public void refreshIfVisible() {
        // Needs an attached activity, and sets dark status-bar text only while this page is the
        // one shown.
        if (getActivity() != null) {
            if (getUserVisibleHint()) {
                FragmentBarHelper.with(this).statusBarDarkFont(true).apply();
            }

        }
    }

    @Override
    public void accountStateChange() {
        DebugLogger.d("PersonFragment", "accountStateChange " + getUserVisibleHint());
        // An account state change can alter both the lists and what may be withdrawn, so the whole
        // dashboard is fetched again.
        requestExtractDashboard("");
    }

    @Override
    public void updateAccountInfo() {
        refreshUserInfo();
    }

    @Override
    public void addMoneyListener() {
        refreshUserInfo();
    }

    private void requestExtractDashboard(String param) {
        // Nothing happens unless the page is visible to the user. With no network it shows the
        // empty panel without posting. Otherwise one request is sent at a time, and a call made
        // while a request is running is dropped.
        if (getUserVisibleHint()) {
            if (!NetworkChecker.isNetworkAvailable(getActivity())) {
                setEmptyState(true);
            } else if (!requestRunning.get()) {
                requestRunning.set(true);
                // The response arrives through ApiCallback, and onSuccess hands the raw string to
                // parseSuccess on this same callback object.
                RetrofitHttpManager.post("https://server.example/behaviors/extract_cash_dashboard").execute(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        this.parseSuccess((String) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed request shows the empty panel and clears the guard so that the
                        // next trigger can retry.
                        setEmptyState(true);
                        requestRunning.set(false);
                        DebugLogger.d("PersonFragment", "refreshData onError e=" + e.getMessage());
                    }

                    public void parseSuccess(String result) {
                        super.onSuccess(result);
                        // Cleared before any parsing, so neither a code other than 1 nor a parse
                        // exception can leave the guard stuck.
                        requestRunning.set(false);
                        DebugLogger.d("PersonFragment", "refreshData onSuccess result=" + result);

                        try {
                            // Content is shown before parsing. The catch below switches back to
                            // the empty panel if any step throws, for example on a malformed body
                            // or a missing data section.
                            setEmptyState(false);
                            JSONObject jsonObject = new JSONObject(result);
                            String msg;
                            // Only code 1 is treated as data. Any other code shows the response's
                            // message as a long toast, if it is not blank, and leaves the lists as
                            // they were.
                            if (jsonObject.optInt("code") == 1) {
                                extraCashData = GsonUtils.getGson().fromJson(result, ExtraCashEntity.class);
                                DataBean dataBean = extraCashData.getData();
                                ExtractCashBean extract_cash = dataBean.getExtract_cash();
                                ExtractGoldCoinBean extract_gold_coin = extraCashData.getData().getExtract_gold_coin();
                                // Lists are refilled and each adapter notified, so the grids
                                // redraw with the new options. An earlier selection index may now
                                // be past the end of its list, and updateTipViews checks for that.
                                cashList.clear();
                                cashList.addAll(extract_cash.getExtract_list());
                                cashingAdapter.notifyDataSetChanged();
                                goldList.clear();
                                goldList.addAll(extract_gold_coin.getExtract_list());
                                goldAdapter.notifyDataSetChanged();
                                userLevelText.setText("" + dataBean.getLevel());
                                // The notice arrives as HTML and is rendered through
                                // Html.fromHtml; the level is turned into text by string
                                // concatenation.
                                cashingNoticeText.setText(Html.fromHtml(dataBean.getNotice()));
                                cashTitleText.setText(extract_cash.getTitle_dec());
                                goldTitleText.setText(extract_gold_coin.getTitle_dec());
                                // Preselect an item depending on where the page was opened from and the server's enter tags
                                if (fromTitle == 1 && StringUtil.isNotNull(AccountManager.getInstance().getPendingTag()) && AccountManager.getInstance().getPendingTag().equals("")) {
                                    selectedType = 1;
                                    selectedIndex = 0;
                                    cashingAdapter.setSelectedIndex(selectedIndex);
                                    goldAdapter.setSelectedIndex(-1);
                                    contentScrollView.scrollTo(0, cashLayout.getTop());
                                } else if (fromTitle == 2 || fromTitleOtherPage == 2) {
                                    selectedType = 2;
                                    selectedIndex = 0;
                                    fromTitle = 1;
                                    cashingAdapter.setSelectedIndex(-1);
                                    goldAdapter.setSelectedIndex(selectedIndex);
                                    contentScrollView.scrollTo(0, goldLayout.getTop());
                                } else if (extract_cash.getEnter_tag() == null || "".equals(extract_cash.getEnter_tag())) {
                                    if (extract_gold_coin.getEnter_tag() != null && !"".equals(extract_gold_coin.getEnter_tag())) {
                                        List<ExtractGoldCoinBean.ExtractListBean> extract_list = extract_gold_coin.getExtract_list();

                                        for(int i = 0; i < extract_list.size(); ++i) {
                                            if (extract_gold_coin.getEnter_tag().equals(extract_list.get(i).getId())) {
                                                selectedType = 2;
                                                selectedIndex = i;
                                                cashingAdapter.setSelectedIndex(-1);
                                                goldAdapter.setSelectedIndex(selectedIndex);
                                                contentScrollView.scrollTo(0, goldLayout.getTop());
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    List<ExtractCashBean.ExtractListBean> cashListTemp = extract_cash.getExtract_list();
                                    // A cash tag of "1" selects the first cash option. Any other
                                    // tag picks the cash option whose id equals it, so a tag
                                    // matching the third item's id selects index 2.
                                    if (!extract_cash.getEnter_tag().equals("1")) {
                                        for(int i = 0; i < cashListTemp.size(); ++i) {
                                            if (extract_cash.getEnter_tag().equals(cashListTemp.get(i).getId())) {
                                                selectedType = 1;
                                                selectedIndex = i;
                                                cashingAdapter.setSelectedIndex(selectedIndex);
                                                goldAdapter.setSelectedIndex(-1);
                                                contentScrollView.scrollTo(0, cashLayout.getTop());
                                                break;
                                            }
                                        }
                                    } else {
                                        selectedType = fromTitle;
                                        selectedIndex = 0;
                                        cashingAdapter.setSelectedIndex(selectedIndex);
                                        goldAdapter.setSelectedIndex(-1);
                                        contentScrollView.scrollTo(0, cashLayout.getTop());
                                    }
                                }

                                // The selection is settled before the tip redraw, because the
                                // redraw reads selectedType and selectedIndex.
                                updateUserInfoVisibility();
                                updateTipViews();
                            } else {
                                msg = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(msg) && StringUtil.isNotBlank(msg)) {
                                    Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            DebugLogger.d("PersonFragment", "Exception " + e.getMessage());
                            setEmptyState(true);
                        }

                    }
                });
            }
        }
    }

    private void updateUserInfoVisibility() {
        if (AccountManager.getInstance().isLogin() && !AccountManager.getInstance().isGuest()) {
            bottomAvatarImage.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);
            bindWxButton.setVisibility(View.GONE);
            ImageLoader.load(bottomAvatarImage, AccountManager.getInstance().getAvatarUrl(), R.drawable.avatar_default);
            userNameText.setText(AccountManager.getInstance().getUserName());
        } else {
            bindWxButton.setVisibility(View.VISIBLE);
            bottomAvatarImage.setVisibility(View.GONE);
            userNameText.setVisibility(View.GONE);
        }

    }

    private void updateTipViews() {
        // Draws the tip panel for the selected option only. If no dashboard has loaded, or the
        // index is past the end of its list, both panels stay as they were.
        if (this.extraCashData != null) {
            if (this.selectedType == 1 && this.cashList.size() > this.selectedIndex) {
                this.cashTipLayout.setVisibility(View.VISIBLE);
                this.goldTipLayout.setVisibility(View.GONE);
                ExtractCashBean.ExtractListBean currentItem = this.cashList.get(this.selectedIndex);
                ExtractCashBean.ExtractListBean.DecBean dec = currentItem.getDec();
                this.cashTipTitleText.setText(dec.getTitle());
                this.cashTipHeadText.setText(Html.fromHtml(dec.getHead()));
                // An empty tail hides the tail text and shows the spacer view in its place.
                if ("".equals(dec.getTail())) {
                    this.cashTipEndText.setVisibility(View.GONE);
                    this.cashEndView.setVisibility(View.VISIBLE);
                } else {
                    this.cashTipEndText.setVisibility(View.VISIBLE);
                    this.cashEndView.setVisibility(View.GONE);
                    this.cashTipEndText.setText(dec.getTail());
                }

                this.cashProgressBar.setMax(100);
                // content is a numeric string. BigDecimal.intValue truncates, so "66.7" puts the
                // bar at 66 while the label reads 66.7%. A non-numeric value throws
                // NumberFormatException, which inside parseSuccess lands in its catch.
                this.cashProgressBar.setProgress((new BigDecimal(dec.getContent())).intValue());
                this.cashProgressText.setText(dec.getContent() + "%");
                // Point at the withdraw button while the first 0.3 cash option can be withdrawn
                if (Double.parseDouble(currentItem.getAmount()) == 0.3D && currentItem.getStatus() == 1 && this.selectedType == 1 && this.selectedIndex == 0) {
                    this.startGuideAnimation();
                } else {
                    this.stopGuideAnimation();
                }
            } else if (this.selectedType == 2 && this.goldList.size() > this.selectedIndex) {
                this.cashTipLayout.setVisibility(View.GONE);
                this.goldTipLayout.setVisibility(View.VISIBLE);
                ExtractGoldCoinBean.ExtractListBean currentItem = this.goldList.get(this.selectedIndex);
                ExtractGoldCoinBean.ExtractListBean.DecBean dec = currentItem.getDec();
                this.goldTipTitleText.setText(dec.getTitle());
                this.goldTipHeadText.setText(Html.fromHtml(dec.getHead()));
                if ("".equals(dec.getTail())) {
                    this.goldTipEndText.setVisibility(View.GONE);
                    this.goldEndView.setVisibility(View.VISIBLE);
                } else {
                    this.goldTipEndText.setVisibility(View.VISIBLE);
                    this.goldEndView.setVisibility(View.GONE);
                    this.goldTipEndText.setText(dec.getTail());
                }

                this.goldProgressBar.setMax(100);
                this.goldProgressBar.setProgress((new BigDecimal(dec.getContent())).intValue());
                this.goldProgressText.setText(dec.getContent() + "%");
                // The guide never shows while a gold option is selected.
                this.stopGuideAnimation();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the record and setting rows registered in initViews; each row opens
        // its activity.
        switch(v.getId()) {
            case R.id.rl_record:
                this.getActivity().startActivity(new Intent(this.getActivity(), CashingRecordActivity.class));
                break;
            case R.id.rl_setting:
                this.getActivity().startActivity(new Intent(this.getActivity(), PersonalSettingsActivity.class));
                break;
            case R.id.tv_cashing:
                // Applies the same login rule as the touch handler on the withdraw button.
                if (AccountManager.getInstance().isLogin() && !AccountManager.getInstance().isGuest()) {
                    handleWithdrawClick();
                } else {
                    DialogHelper.showWxLoginDialog(getActivity(), true);
                }
        }

    }

    private void handleWithdrawClick() {
        // Withdraws the selected option when its status is 1. Any other status shows the option's
        // tip text as a centred toast instead. A cash index past the end of its list does nothing.
        if (this.selectedType == 1 && this.selectedIndex < this.cashList.size()) {
            ExtractCashBean.ExtractListBean withdrawItem = this.cashList.get(this.selectedIndex);
            if (withdrawItem.getStatus() == 1) {
                // The amount arrives as a string such as "0.3" and is parsed to a double before it
                // is passed on with the option's id and type.
                WithdrawHelper.startWithdraw(getActivity(), Double.parseDouble(withdrawItem.getAmount()), withdrawItem.getId(), withdrawItem.getType());
            } else {
                DialogHelper.showCenterToast(withdrawItem.getDec().getTip());
            }
        } else if (this.selectedType == 2) {
            ExtractGoldCoinBean.ExtractListBean withdrawItem = this.goldList.get(this.selectedIndex);
            if (withdrawItem.getStatus() == 1) {
                WithdrawHelper.startWithdraw(getActivity(), Double.parseDouble(withdrawItem.getAmount()), withdrawItem.getId(), withdrawItem.getType());
            } else {
                DialogHelper.showCenterToast(withdrawItem.getDec().getTip());
            }
        }

    }

    @Override
    public String getPageName() {
        return "p_user";
    }
}
