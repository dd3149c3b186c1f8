package common;

import android.content.Context;

import app.dialog.AppContextHolder3;

/**
 * AppContextHolder3 under the common package.
 */
public class ContextHolder {

    public static Context getContext() {
        return AppContextHolder3.getContext();
    }
}
