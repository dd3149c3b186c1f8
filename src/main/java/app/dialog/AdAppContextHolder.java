package app.dialog;

import android.content.Context;

/**
 * AppContextHolder3 under the ad code's name.
 */
public class AdAppContextHolder {

    public static Context getContext() {
        return AppContextHolder3.getContext();
    }
}
