package app.dialog;

import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.exception.ApiException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The user's account as the app's server reports it (user/info): the user, the cash and gold
 * balances, the title tips and the red-point counts of the tabs. The listeners hear of each
 * change.
 */
public class AccountManager {

    static final String USER_INFO_URL = "https://api.example/user/info";

    private static final AccountManager INSTANCE = new AccountManager();

    private final List<AccountListener> listeners = new CopyOnWriteArrayList<>();

    private String userId = "";
    private String userName = "";
    private String avatarUrl = "";
    private boolean guest;
    private double cash;
    private long gold;
    private String cashTip = "";
    private String goldTip = "";
    private boolean tipsDisabled;
    private String pendingTag = "";
    private int videoCount;
    private int taskRedCount;
    private int clockInRedCount;
    private int myRedCount;

    /**
     * How the title shows the cash tip (see TitleView.updateTips).
     */
    public int tipMode;
    public int roundStage;
    public boolean newUserWithdrawn;

    /**
     * The reading ring: rounds turned today, the reward it shows, the time spent in the current
     * round (ms) and the length of a round (s).
     */
    public static int redCircleCount;
    public static String redCircleReward = "0";
    public static long roundElapsed;
    public static int roundInterval = 17;
    /**
     * Whether the withdraw guide is showing over the ring.
     */
    public boolean txGuide;
    private boolean guideEnabled;
    private long roundTime = roundInterval * 1000L;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static AccountManager instance() {
        return INSTANCE;
    }

    public interface AccountListener {
        void refreshRedPot();

        void accountStateChange();

        void updateAccountInfo();

        void addMoneyListener();

        void setTitleDesc();
    }

    public interface UserInfoCallback {
        void onResult(boolean success);
    }

    public void addListener(AccountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    public void addAccountListener(AccountListener listener) {
        addListener(listener);
    }

    public void removeAccountListener(AccountListener listener) {
        removeListener(listener);
    }

    /**
     * Asks the server for the account of this device (a guest account until the user logs in)
     * and takes it over; the callback, which may be null, hears whether that worked.
     */
    public void updateUserInfo(final UserInfoCallback callback) {
        RetrofitHttpManager.post(USER_INFO_URL)
                .params("device_id", ActivityParams.getDeviceId())
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        super.onSuccess(res);
                        boolean success = false;
                        try {
                            JSONObject obj = new JSONObject((String) res);
                            if (obj.optInt("code") == 1) {
                                apply(obj.getJSONObject("data"));
                                success = true;
                            }
                        } catch (Exception e) {
                            Logger3.logError("AccountManager", e);
                        }
                        if (callback != null) {
                            callback.onResult(success);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
    }

    private void apply(JSONObject data) {
        boolean wasLogin = isLogin();
        userId = data.optString("user_id");
        userName = data.optString("nickname");
        avatarUrl = data.optString("avatar");
        guest = data.optBoolean("is_guest");
        cash = data.optDouble("cash", 0);
        gold = data.optLong("gold");
        cashTip = data.optString("cash_tip");
        goldTip = data.optString("gold_tip");
        tipMode = data.optInt("tip_mode");
        tipsDisabled = data.optBoolean("tips_disabled");
        pendingTag = data.optString("pending_tag");
        videoCount = data.optInt("video_count");
        taskRedCount = data.optInt("task_red_count");
        clockInRedCount = data.optInt("clock_in_red_count");
        myRedCount = data.optInt("my_red_count");
        redCircleCount = data.optInt("red_circle_count");
        redCircleReward = data.optString("red_circle_reward", "0");
        RemoteConfig.redCircleLimit = data.optInt("red_circle_limit", RemoteConfig.redCircleLimit);
        guideEnabled = data.optBoolean("guide_enabled");
        txGuide = data.optBoolean("tx_guide");
        for (AccountListener listener : listeners) {
            if (wasLogin != isLogin()) {
                listener.accountStateChange();
            }
            listener.updateAccountInfo();
            listener.setTitleDesc();
            listener.refreshRedPot();
        }
    }

    public void refresh() {
        updateUserInfo(null);
    }

    public void refreshAccount() {
        updateUserInfo(null);
    }

    /**
     * Drops the account here, then asks the server for it again.
     */
    public void relogin() {
        logout();
        updateUserInfo(null);
    }

    public void logout() {
        boolean wasLogin = isLogin();
        userId = "";
        userName = "";
        avatarUrl = "";
        guest = false;
        taskRedCount = 0;
        clockInRedCount = 0;
        myRedCount = 0;
        for (AccountListener listener : listeners) {
            if (wasLogin) {
                listener.accountStateChange();
            }
            listener.refreshRedPot();
        }
    }

    public boolean isLogin() {
        return userId.length() > 0;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isGuest() {
        return guest;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * The cash balance, in yuan.
     */
    public double getCash() {
        return cash;
    }

    public double getCashBalance() {
        return getCash();
    }

    public double getCashAmount() {
        return getCash();
    }

    public long getGold() {
        return gold;
    }

    public long getGoldBalance() {
        return getGold();
    }

    /**
     * Adds a granted cash reward to the balance shown.
     */
    public void addCash(double amount) {
        cash += amount;
        for (AccountListener listener : listeners) {
            listener.addMoneyListener();
        }
    }

    public void addBalance(double amount) {
        addCash(amount);
    }

    public void addGold(long amount) {
        gold += amount;
        for (AccountListener listener : listeners) {
            listener.addMoneyListener();
        }
    }

    public String getCashTip() {
        return cashTip;
    }

    public String getGoldTip() {
        return goldTip;
    }

    public boolean isTipsDisabled() {
        return tipsDisabled;
    }

    public String getPendingTag() {
        return pendingTag;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getTaskRedCount() {
        return taskRedCount;
    }

    public int getClockInRedCount() {
        return clockInRedCount;
    }

    public int getMyRedCount() {
        return myRedCount;
    }

    /**
     * The rounds to turn for the big red packet: the behaviors config's limit, which the user
     * info and the red reward's answer may set.
     */
    public int getAllRoundCount() {
        return RemoteConfig.redCircleLimit;
    }

    public void setRedCircleLimit(int limit) {
        RemoteConfig.redCircleLimit = limit;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    /**
     * Sets the length of the current round, in ms.
     */
    public void setRoundTime(long millis) {
        roundTime = millis;
    }

    /**
     * What is left of the current round, in ms.
     */
    public long getLeftRoundTime() {
        return Math.max(0, roundTime - roundElapsed);
    }

    /**
     * The big red packet was granted: the ring starts again from no rounds.
     */
    public void onRoundRewarded() {
        redCircleCount = 0;
        redCircleReward = "0";
        roundElapsed = 0;
    }
}
