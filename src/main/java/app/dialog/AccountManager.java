package app.dialog;

/**
 * The user's account: login state and the red-point counts of the tabs.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private boolean login;
    private int taskRedCount;
    private int clockInRedCount;
    private int myRedCount;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static AccountManager instance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isLoggedIn() {
        return isLogin();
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
}
