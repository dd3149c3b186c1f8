/*
 * A header bar that shows the account's cash and gold balances with popup tip bubbles, and turns
 * taps on them into login prompts, dialogs or page switches. The constructor inflates the layout,
 * fills the amounts and tips, then registers with AccountManager, whose callbacks re-run
 * updateAmounts and updateTips. How the cash tip is shown depends on AccountManager's tipMode:
 * mode 1 shows it steadily, modes 3 and 4 cycle it through tipHandler messages 1 and 2, and mode 2
 * shows it once after setSpinFlag(true). onDetachedFromWindow unregisters the view and clears
 * every pending tipHandler post.
 */
package com.drameria.kan.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameria.kan.home.HomeActivity;
import com.lannevel.box.R;
import com.lannevel.box.message.PersonRefreshMessageEvent;

import app.dialog.EventPoster;
import app.dialog.AccountManager;
import app.dialog.RemoteConfig;
import app.dialog.DialogHelper;
import app.dialog.ClickFilter;
import app.dialog.FormatOptions;
import app.dialog.TextFormatter;
import app.dialog.Logger3;
import app.dialog.StringUtil;
import app.dialog.MessageBus;

import java.text.DecimalFormat;

public class TitleView extends RelativeLayout implements View.OnClickListener, AccountManager.AccountListener {
    private Context context;
    /**
     * Last formatted balance texts; they start as "0" and are overwritten by each updateAmounts
     * call.
     */
    private String cashAmountText = "0";
    private String goldAmountText = "0";
    public TextView cashTextView,goldTextView;
    public TextView cashTipsTitle, goldTipsTitle;
    public TextView cashAddView;
    public RelativeLayout cashTipLayout,goldTipLayout;
    public View goldTipPopView,cashTipPopView;
    public RelativeLayout titleLeftLayout,titleRightLayout;
    private HomeActivity homeActivity;
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * When false, updateAccountInfo skips its refresh; addMoneyListener and setTitleDesc are not
     * gated by it.
     */
    private boolean canUpdateCoin = true;
    private boolean hasTitleStyle = false;
    /**
     * One-shot arm for tipMode 2: updateTips clears it after showing the cash tip once.
     */
    private boolean spinFlag = false;
    /**
     * Built with the no-argument Handler, so it runs on the Looper of the thread that constructs
     * the view. Messages 1 and 2 drive the repeating cash-tip cycles for tipMode 3 and 4.
     */
    Handler tipHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Removing any queued copy first means each cycle has only one message-1 timer
                    // pending.
                    tipHandler.removeMessages(1);
                    cashTipLayout.setVisibility(VISIBLE);
                    cashTipPopView.setVisibility(VISIBLE);
                    cashTipsTitle.setText(TextFormatter.format(AccountManager.getInstance().getCashTip(),new FormatOptions()));
                    // The tip stays visible for 5000 ms. Then it hides and queues message 1 again
                    // 180000 ms later, so it reappears every 3 minutes plus 5 seconds.
                    tipHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cashTipLayout.setVisibility(GONE);
                            cashTipPopView.setVisibility(GONE);
                            // Inside the Runnable this call resolves to the enclosing Handler, so
                            // the cycle reschedules itself until it is removed.
                            sendEmptyMessageDelayed(1,3 * 60 * 1000);
                        }
                    },5 * 1000);
                    break;
                case 2:
                    tipHandler.removeMessages(2);
                    cashTipLayout.setVisibility(VISIBLE);
                    cashTipPopView.setVisibility(VISIBLE);
                    cashTipsTitle.setText(TextFormatter.format(AccountManager.getInstance().getCashTip(),new FormatOptions()));
                    tipHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cashTipLayout.setVisibility(GONE);
                            cashTipPopView.setVisibility(GONE);
                            // Same cycle as case 1, but with a 300000 ms gap: 5 seconds shown
                            // every 5 minutes plus 5 seconds.
                            sendEmptyMessageDelayed(2,5 * 60 * 1000);
                        }
                    },5 * 1000);
                    break;
                    default:
            }
            super.handleMessage(msg);
        }
    };
    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the first attribute of the titleStr styleable, or false when it is not set.
        // Recycling the TypedArray afterwards returns it to the system pool.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.titleStr);
        hasTitleStyle = ta.getBoolean(0,false);
        ta.recycle();
        this.context =context;
        // initViews must run before the updates, because they dereference the view fields it
        // assigns.
        initViews();
        updateAmounts();
        updateTips();
        AccountManager.getInstance().addListener(this);
        // A remote flag value of 1 hides the whole bar when it is built; any other value shows it.
        if(RemoteConfig.titleHideFlag == 1){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(com.cwei.duodu.R.layout.title_view, this);
        cashTextView = findViewById(com.cwei.duodu.R.id.tv_cash);
        goldTextView = findViewById(com.cwei.duodu.R.id.tv_gold);
        cashTipLayout = findViewById(com.cwei.duodu.R.id.title_tip_cash_view);
        goldTipLayout = findViewById(com.cwei.duodu.R.id.title_tip_gold_view);
        cashTipsTitle = findViewById(com.cwei.duodu.R.id.cash_tips_title);
        goldTipsTitle = findViewById(com.cwei.duodu.R.id.gold_tips_title);
        goldTipPopView = findViewById(com.cwei.duodu.R.id.title_tip_gold_view_pop);
        cashTipPopView = findViewById(com.cwei.duodu.R.id.title_tip_cash_view_pop);
        goldTipsTitle = findViewById(com.cwei.duodu.R.id.gold_tips_title);
        cashAddView = findViewById(com.cwei.duodu.R.id.tv_cash_add);
        cashTipLayout.setOnClickListener(this);
        goldTipLayout.setOnClickListener(this);
        // homeActivity stays null for other hosts, and onClick then falls back to posting an event
        // or does nothing.
        if(getContext() instanceof HomeActivity) {
            homeActivity = (HomeActivity) getContext();
        }
        titleLeftLayout = findViewById(com.cwei.duodu.R.id.title_left);
        titleLeftLayout.setOnClickListener(this);
        titleRightLayout = findViewById(com.cwei.duodu.R.id.title_right);
        titleRightLayout.setOnClickListener(this);
    }

    /**
     * 更新金额ui
     */
    public void updateAmounts() {
      AccountManager accountManager = AccountManager.getInstance();
        // Balances strictly above 10000 are shown in units of ten thousand. Cash 12345.6 becomes
        // "1.23万元", while exactly 10000 stays "10000.00元". Below the threshold cash 8.5 becomes
        // "8.50元".
        if (accountManager.getCash() > 10000) {
            String cash = formatTenThousand((float) accountManager.getCash());
            cashAmountText = cash + "元";
        } else {
            cashAmountText  = moneyFormat.format(accountManager.getCash())+"元";
        }
        // Gold follows the same threshold without the currency suffix: 25000 becomes "2.50万" and
        // 9800 stays "9800".
        if (AccountManager.getInstance().getGold()> 10000) {
            goldAmountText = formatTenThousand(accountManager.getGold());
        } else {
            goldAmountText  = String.valueOf(accountManager.getGold());
        }
        cashTextView.setText(cashAmountText);
        goldTextView.setText(goldAmountText);
    }

    public void setSpinFlag(boolean spinFlag) {
        this.spinFlag = spinFlag;
    }

    /**
     * 更新tip
     * tipMode为1时直接显示现金tip，3时每三分钟显示5秒，4时每五分钟显示5秒，
     * 2时仅在setSpinFlag(true)后且内容含转圈字样时显示一次
     */
    public void updateTips() {
        // Every path starts with all four tip views hidden, so only the branches below can make
        // one visible.
        goldTipLayout.setVisibility(GONE);
        goldTipPopView.setVisibility(GONE);
        cashTipLayout.setVisibility(GONE);
        cashTipPopView.setVisibility(GONE);
        AccountManager accountManager = AccountManager.getInstance();
        // When tips are disabled, pending cycles and their delayed hide runnables are cancelled as
        // well, so nothing reappears later.
        if(AccountManager.getInstance().isTipsDisabled()){
            tipHandler.removeCallbacksAndMessages(null);
            return;
        }
        // The gold tip depends only on its text being non-empty, regardless of tipMode.
        if(StringUtil.isNotEmpty(accountManager.getGoldTip())){
            goldTipLayout.setVisibility(VISIBLE);
            goldTipPopView.setVisibility(VISIBLE);
            goldTipsTitle.setText(TextFormatter.format(accountManager.getGoldTip(),new FormatOptions()));
        }else{
            goldTipLayout.setVisibility(GONE);
            goldTipPopView.setVisibility(GONE);
        }
        if(accountManager.tipMode == 1){
            tipHandler.removeCallbacksAndMessages(null);
            if(StringUtil.isNotEmpty(accountManager.getCashTip())){
                cashTipLayout.setVisibility(VISIBLE);
                cashTipPopView.setVisibility(VISIBLE);
                cashTipsTitle.setText(TextFormatter.format(accountManager.getCashTip(),new FormatOptions()));
            }else{
                cashTipLayout.setVisibility(GONE);
                cashTipPopView.setVisibility(GONE);
            }
        }else if(accountManager.tipMode == 3){
            // Cancels any mode-4 cycle. hasMessages(1) keeps repeated updateTips calls from
            // queuing extra mode-3 timers, and a delay of 0 shows the tip on the next loop pass.
            tipHandler.removeMessages(2);
            if(StringUtil.isNotEmpty(accountManager.getCashTip())){
                if(!tipHandler.hasMessages(1)){
                    tipHandler.sendEmptyMessageDelayed(1, 0);
                }
            }else{
                cashTipLayout.setVisibility(GONE);
                cashTipPopView.setVisibility(GONE);
            }
        }else if(AccountManager.getInstance().tipMode == 4){
            tipHandler.removeMessages(1);
            if(StringUtil.isNotEmpty(accountManager.getCashTip())){
                if(!tipHandler.hasMessages(2)){
                    tipHandler.sendEmptyMessageDelayed(2, 0);
                }
            }else{
                cashTipLayout.setVisibility(GONE);
                cashTipPopView.setVisibility(GONE);
            }
        }else if(accountManager.tipMode == 2){
            // The cash tip shows only when spinFlag is armed and the tip text contains that
            // marker. Clearing spinFlag makes it a single display per setSpinFlag(true).
            // Otherwise, and for any unlisted tipMode, the cash tip stays hidden from the reset
            // above.
            if(spinFlag && accountManager.getCashTip().contains("转圈")){
                spinFlag = false;
                tipHandler.removeCallbacksAndMessages(null);
                if(StringUtil.isNotEmpty(accountManager.getCashTip())){
                    cashTipLayout.setVisibility(VISIBLE);
                    cashTipPopView.setVisibility(VISIBLE);
                    cashTipsTitle.setText(TextFormatter.format(accountManager.getCashTip(),new FormatOptions()));
                }else{
                    cashTipLayout.setVisibility(GONE);
                    cashTipPopView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 大于10000时以万为单位显示
     * @param value
     */
    public static String formatTenThousand(float value) {
        // The value is divided by 10000 and printed with two decimals, using DecimalFormat's
        // default half-even rounding, followed by 万. For example, 25000 becomes "2.50万".
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(value / 10000) + "万";
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cwei.duodu.R.id.title_tip_gold_view:
                // ClickFilter is keyed by view id and drops repeated taps on the same view that
                // arrive too quickly.
                if (ClickFilter.isFastClick(v.getId())) {
                    return;
                }
                MessageBus.getInstance().post(new PersonRefreshMessageEvent(1,2));
                goldTipLayout.setVisibility(GONE);
                goldTipPopView.setVisibility(GONE);
                DialogHelper.showGoldWithDialog(context);
                break;
            case com.cwei.duodu.R.id.title_left:
                // This event is posted before the login check, so it fires even when the tap ends
                // at the login dialog.
                MessageBus.getInstance().post(new PersonRefreshMessageEvent(1,1));
                if(!AccountManager.getInstance().isLogin()){
                    DialogHelper.showWxLoginDialog(context, true);
                    return;
                }
                // Outside HomeActivity the tap is sent as the "key_my_page" event instead.
                if(homeActivity != null){
                    homeActivity.setCurrentItem();
                }else{
                    EventPoster.postMessage("key_my_page");
                }
                break;
            case com.cwei.duodu.R.id.title_right:
                if (ClickFilter.isFastClick(v.getId())) {
                    return;
                }
                MessageBus.getInstance().post(new PersonRefreshMessageEvent(1,2));
                goldTipLayout.setVisibility(GONE);
                goldTipPopView.setVisibility(GONE);
                DialogHelper.showGoldWithDialog(context);
                break;
            case com.cwei.duodu.R.id.title_tip_cash_view_pop:
            case com.cwei.duodu.R.id.title_tip_cash_view:
                // In the timed or one-shot tip modes, a cash-tip tap only shows a toast. In other
                // modes it behaves like title_left, except that nothing happens after login when
                // there is no HomeActivity.
                if(AccountManager.getInstance().tipMode == 3 || AccountManager.getInstance().tipMode == 2 || AccountManager.getInstance().tipMode == 4){
                    DialogHelper.showCenterToast("多看广告可以快速提现哦～");
                    return;
                }
                MessageBus.getInstance().post(new PersonRefreshMessageEvent(1,1));
                if(!AccountManager.getInstance().isLogin()){
                    DialogHelper.showWxLoginDialog(context, true);
                    return;
                }
                if(homeActivity != null){
                    homeActivity.setCurrentItem();
                }
                break;
        }
    }

    public RelativeLayout getTitleLeftView() {
        return titleLeftLayout;
    }
    public RelativeLayout getTitleRightView() {
        return titleRightLayout;
    }

    @Override
    public void refreshRedPot() {

    }

    @Override
    public void accountStateChange() {

    }
    @Override
    public void updateAccountInfo() {
        // Refreshes both balances and tips unless setCanUpdateCoin(false) has paused them.
        if (canUpdateCoin) {
            updateAmounts();
            updateTips();
        }
    }

    @Override
    public void addMoneyListener() {
        updateAmounts();
    }

    @Override
    public void setTitleDesc() {
        updateTips();
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-running updateTips here restarts the tip cycles that onDetachedFromWindow cancelled.
        updateTips();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger3.log("TitleView", "onDetachedFromWindow");
        AccountManager.getInstance().removeListener(this);
        // Clears the handler so that no delayed tip runnable touches the views after detach.
        tipHandler.removeCallbacksAndMessages(null);
    }
    public void setCanUpdateCoin(boolean canUpdateCoin) {
        this.canUpdateCoin = canUpdateCoin;
    }
}
