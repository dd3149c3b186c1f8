package app.dialog;

import android.content.Context;

/**
 * The user's mode: a user is in new-user mode until a page applies the usual mode.
 */
public final class UserModeHelper {
    private static final String PREFS = "user_mode";
    private static final String KEY_NEW_USER_MODE = "new_user_mode";

    private UserModeHelper() {
    }

    /** Ends new-user mode; it stays ended across restarts. */
    public static void apply(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_NEW_USER_MODE, false).apply();
    }
}
