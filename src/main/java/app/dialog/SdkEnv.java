package app.dialog;

import android.content.Context;

/**
 * The Pangrowth SDK's environment: the app context and the app id.
 */
public class SdkEnv {

    private static Context appContext;
    private static int appId;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(Context context, Integer id) {
        appId = id;
    }

    public static Context getContext() {
        return appContext;
    }

    public static int getAppId() {
        return appId;
    }
}
