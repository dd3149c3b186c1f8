package common;

import android.content.Context;

import app.dialog.NetworkUtils3;

/**
 * NetworkUtils3 under the name NetworkChecker.
 */
public class NetworkChecker {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils3.isNetworkAvailable(context);
    }
}
